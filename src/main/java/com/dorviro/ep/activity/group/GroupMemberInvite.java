package com.dorviro.ep.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.comment.GroupInviteFragment;
import com.dorviro.ep.ui.event.ForbiddenEvent;

import roboguice.event.Observes;

/**
 * Hosts GroupInviteFragment: invites app friends, contacts or social network friends to a group.
 */
public class GroupMemberInvite extends BaseActivity2 {

	private String groupName;

	/**
	 * A null group name is looked up among the cached groups.
	 */
	public static Intent createIntent(Context context, String groupId, InviteSource source, String groupName) {
		return new Intent(context, GroupMemberInvite.class)
				.putExtra("group_id", groupId)
				.putExtra("friend_type", source)
				.putExtra("group_name", groupName);
	}

	@Override
	public String getScreenName() {
		return null;
	}

	public String getGroupName() {
		return groupName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String groupId = getIntent().getStringExtra("group_id");
		InviteSource source = (InviteSource) getIntent().getSerializableExtra("friend_type");
		groupName = getIntent().getStringExtra("group_name");
		if (groupName == null) {
			groupName = DbManager.getGroupName(groupId);
		}

		switch (source) {
		case CONTACTS:
			setTitle(R.string.label_activity_group_invite_contact);
			break;
		case FACEBOOK:
			setTitle(R.string.label_activity_group_invite_fb);
			break;
		default:
			setTitle(R.string.label_activity_group_invite);
			break;
		}

		// Only on first creation; after recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			addFragment(GroupInviteFragment.newInstance(groupId, source));
		}
	}

	/**
	 * A refused invitation is told by the invite list itself; the user stays logged in.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		if (event.task != TaskType.TASK_FRIEND_INVITE_FRIEND) {
			super.onUserForbidden(event);
		}
	}
}
