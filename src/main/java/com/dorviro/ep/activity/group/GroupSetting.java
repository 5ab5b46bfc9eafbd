package com.dorviro.ep.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.ui.comment.GroupHostFragment;
import com.dorviro.ep.ui.comment.GroupNameEditFragment;

/**
 * A group's host settings page: renaming the group (GroupNameEditFragment) or handing the host role
 * to another member (GroupHostFragment). Each page closes this screen when it is done.
 */
public class GroupSetting extends BaseActivity2 {

	public static Intent createNameIntent(Context context, String groupId, String groupName) {
		return createIntent(context, groupId, groupName, false);
	}

	public static Intent createHostIntent(Context context, String groupId, String groupName) {
		return createIntent(context, groupId, groupName, true);
	}

	private static Intent createIntent(Context context, String groupId, String groupName, boolean changeHost) {
		return new Intent(context, GroupSetting.class)
				.putExtra("group_id", groupId)
				.putExtra("group_name", groupName)
				.putExtra("change_host", changeHost);
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean changeHost = getIntent().getBooleanExtra("change_host", false);
		setTitle(changeHost ? R.string.label_activity_group_change_host : R.string.label_activity_group_change_name);
		// Only on first creation; after recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			addFragment(changeHost ? GroupHostFragment.newInstance(getIntent().getStringExtra("group_id"))
					: GroupNameEditFragment.newInstance(getIntent().getExtras()));
		}
	}
}
