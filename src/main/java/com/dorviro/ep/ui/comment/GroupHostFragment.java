/*
 * Lets a group's host hand the role to another member. It lists the members of the group named by
 * the "group_id" argument, records a single tapped member, and on the menu's change action runs
 * GroupChangeHostTask with that member's id. Results come back through the observed task events; a
 * successful change sets RESULT_OK, requests a group list reload and closes the activity. The
 * change action stays disabled until MemberClickListener records a selection, and that listener
 * reads adapter, selectedUserId and checkItem directly.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model2.GroupMemberListResult;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.task.GroupMembersTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.board.GroupChangeHostTask;
import com.dorviro.ep.ui.profile.HostListFragment;

import java.util.List;

import roboguice.event.Observes;

public class GroupHostFragment extends HostListFragment {

	public GroupHostFragment() {
		setHasOptionsMenu(true);
	}

	/**
	 * The group id must be supplied this way, because onCreate reads it from the arguments bundle
	 * without a null check.
	 */
	public static Fragment newInstance(String groupId) {
		GroupHostFragment fragment = new GroupHostFragment();
		Bundle args = new Bundle();
		args.putString("group_id", groupId);

		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Kept so that MemberClickListener can enable the change action after a member is picked; it
	 * is null until onCreateOptionsMenu runs.
	 */
	MenuItem checkItem = null;

	private String groupId;
	/**
	 * Set by MemberClickListener and null until a member is tapped, which is why the change action
	 * starts disabled.
	 */
	String selectedUserId=null; 

	private void changeHost() {
		new GroupChangeHostTask(getActivity(), groupId, selectedUserId).execute();
	}


	BaseMemberAdapter adapter;
	
	private void loadMembers() {
		new GroupMembersTask(getActivity(), groupId, true).execute();
	}

	/**
	 * The base loading hook is redirected to a fresh member fetch; the list's loading state is
	 * driven from onTaskPrepare instead.
	 */
	@Override
	protected void showLoading() {
		loadMembers();
	}

	@Override
	public int getLayoutId() {
		return R.layout.f_list_base;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		groupId = args.getString("group_id");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Added in code rather than from a menu resource, always shown with its text, and disabled
		// until a member is selected.
		checkItem = menu.add(Menu.NONE, R.id.menu_check, 1, R.string.label_change);
		checkItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		checkItem.setEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any other item returns false without calling the superclass.
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.menu_check:
			changeHost();
			handled = true;
			break;

		default:
			break;
		}
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on onViewCreated having created the adapter, which the fragment lifecycle runs
		// before onResume; the member list is reloaded on every resume.
		adapter.setImageFetcher(getImageLoader());
		loadMembers();
	}

	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		case TASK_GROUP_CHANGE_HOST:
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				UiHelper.showErrorToastRes(R.string.toast_group_host_change_success);
				getMainActivity().setResult(Activity.RESULT_OK);
				PendingNavigation.requestGroupListReload();
				getMainActivity().finish();
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_GROUP_MEMBER_LIST:
			if (event.isSuccess()) {
				// The adapter is cleared and refilled with change notification held back, then
				// notified once before the list is shown.
				List<SimpleMember> list = ((GroupMemberListResult) event.result).getMembers();
				adapter.setNotifyOnChange(false);
				adapter.clear();
				for (SimpleMember item : list) {
					adapter.add(new BaseListItem(item));
				}
				adapter.notifyDataSetChanged();
				setListShown(true);
			} else {
				showContent();
			}
			break;
		default:
			break;
		}
	}

	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		switch (event.taskType) {
		// A change request shows the activity's progress display, while a member fetch only hides
		// the list until its result arrives.
		case TASK_GROUP_CHANGE_HOST:
			getMainActivity().showProgress();
			break;
		case TASK_GROUP_MEMBER_LIST:
			setListShown(false);
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// member list
		adapter = new MemberAdapter(this, getActivity(),false);
		getListView().setAdapter(adapter);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setOnItemClickListener(new MemberClickListener(this));

	}
}
