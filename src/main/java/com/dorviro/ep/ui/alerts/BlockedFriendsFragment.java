/*
 * Lists blocked friends and lets the user unblock them. ReadBlockedFriendsTask loads the list on
 * activity creation and whenever showLoading is called, and its TaskFinishedEvent refills the
 * adapter. An unblock button fires ACTION_UNBLOCK_USER, which starts FriendBlockTask with false. A
 * progress indicator shows from that task's TaskStartedEvent to its TaskFinishedEvent, and on
 * success the row whose user id comes back as the result is removed.
 */
package com.dorviro.ep.ui.alerts;

import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.friend.FriendBlockTask;
import com.dorviro.ep.task.profile.ReadBlockedFriendsTask;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.profile.HostListFragment;

import java.util.List;

import roboguice.event.Observes;

public class BlockedFriendsFragment extends HostListFragment
{
	BaseMemberAdapter adapter;

	private void loadBlockedFriends()
	{
		setListShown(false);
		new ReadBlockedFriendsTask(getActivity()).execute();
	}

	@Override
	public String getScreenName()
	{
		return "/block";
	}

	@Override
	protected void showLoading()
	{
		loadBlockedFriends();
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.f_list_base;
	}

	public void onActionRequested(@Observes final ActionEvent event)
	{
		// The user id arrives under "user_id", the key UnblockClickListener fires it with.
		if (event.action == ActionType.ACTION_UNBLOCK_USER) {
			final String user_id = event.extras.getString("user_id");
			new FriendBlockTask(getActivity(), user_id, false).execute();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new BlockedFriendsAdapter(this, getActivity(), false);
		adapter.setImageFetcher(getImageLoader());
		getListView().setAdapter(adapter);
		loadBlockedFriends();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The image loader is detached while paused and attached again in onResume.
		adapter.setImageFetcher(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.setImageFetcher(getImageLoader());
	}
	
	public void onSimpleMemberSelected(@Observes TitledMessageEvent event)
	{
		MemberProfile.startFromFragment(this, event.title, event.message);
	}

	public void onTaskFinished(@Observes TaskFinishedEvent e) {
		switch (e.taskType) {
			case TASK_PROFILE_READ_BLOCKED_FRIENDS:
				if (e.isSuccess()) {
					// The list is cleared first, so a reload replaces the rows instead of adding
					// duplicates.
					adapter.clear();
					for (Friend f : (List<Friend>) e.result) {
						adapter.add(new BaseListItem(f));
					}
					setListShown(true);
				} else {
					showContent();
				}
				break;
			case TASK_FRIEND_BLOCK_UPDATE:
				// The progress started in onTaskPrepare is hidden whether the task succeeds or
				// fails.
				getMainActivity().hideProgress();
				if (e.isSuccess()) {
					String userId = (String) e.result;
					adapter.removeByUserId(userId);
				} else {
					UiHelper.showToastRes(R.string.toast_api_error);
				}
				break;
		}
	}
	
	public void onTaskPrepare(@Observes TaskStartedEvent e) {
		if (e.taskType == TaskType.TASK_PROFILE_READ_BLOCKED_FRIENDS) {
			setListShown(false);
		} else if (e.taskType == TaskType.TASK_FRIEND_BLOCK_UPDATE) {
			getMainActivity().showProgress();
		}
	}
}
