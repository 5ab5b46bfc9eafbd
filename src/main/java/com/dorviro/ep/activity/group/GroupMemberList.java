package com.dorviro.ep.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.ui.comment.GroupMemberListFragment;

/**
 * Hosts GroupMemberListFragment for one group. The host may always add members; other members may
 * when the group lets anyone invite, which the list reports through setAddMenuShown.
 */
public class GroupMemberList extends BaseActivity2 {

	private boolean addMenuShown;

	public static Intent createIntent(Context context, String groupId, String groupName, boolean amIHost) {
		return new Intent(context, GroupMemberList.class)
				.putExtra("group_id", groupId)
				.putExtra("group_name", groupName)
				.putExtra("am_i_host", amIHost);
	}

	@Override
	public String getScreenName() {
		return null;
	}

	public void setAddMenuShown(boolean shown) {
		addMenuShown = shown;
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.label_activity_group_member_list);
		addMenuShown = getIntent().getBooleanExtra("am_i_host", false);
		// Only on first creation; after recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			addFragment(GroupMemberListFragment.newInstance(getIntent().getExtras()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.menu_add_member, 1, R.string.label_menu_group_member_add)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_add_member).setVisible(addMenuShown);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add_member) {
			startActivity(GroupMemberInvite.createIntent(this, getIntent().getStringExtra("group_id"), InviteSource.FRIEND,
					getIntent().getStringExtra("group_name")));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
