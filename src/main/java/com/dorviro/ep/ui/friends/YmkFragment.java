/*
 * Shows a list of Friend entries, each of which can be added as a friend or blocked.
 * FriendsYmkTask loads the list; the load, add and block results come back as TaskFinishedEvents
 * that refill the adapter or remove one row. onTaskPrepare hides the list or shows progress as
 * each task starts. ActionEvents that carry a "user_id" start the add and block tasks.
 */
package com.dorviro.ep.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.FriendsYmkTask;
import com.dorviro.ep.task.friend.FriendAddTask;
import com.dorviro.ep.task.friend.FriendBlockTask;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.profile.HostListFragment;

import java.util.List;

import roboguice.event.Observes;

public class YmkFragment extends HostListFragment {
	private BaseMemberAdapter adapter = null;

	@Override
	public String getScreenName() {
		return "/ymk";
	}

	@Override
	protected void showLoading() {
		// Overridden so that the base class's loading request starts a fresh load task.
		new FriendsYmkTask(getActivity()).execute();
	}

	@Override
	public int getLayoutId() {
		return R.layout.f_list_base;
	}

	public void onActionRequested(@Observes ActionEvent e) {
		Bundle extras = null;
		switch (e.action) {
		case ACTION_ADD_USER:
			extras = e.extras;
			String add_userId = extras.getString("user_id");
			new FriendAddTask(getActivity(), add_userId).execute();
			break;
		case ACTION_BLOCK_USER:
			extras = e.extras;
			String block_userId = extras.getString("user_id");
			new FriendBlockTask(getActivity(), block_userId, true).execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// The adapter must exist before the load starts, because onTaskFinished uses it as soon as
		// the result arrives.
		adapter = new YmkAdapter(this, getActivity(), false);
		adapter.setImageFetcher(getImageLoader());
		getListView().setAdapter(adapter);
		// The list stays hidden until the first successful result calls setListShown(true).
		setListShown(false);

		new FriendsYmkTask(getActivity()).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1031: member profile opened from this list, 104: that member was removed there
		if (requestCode == 1031 && resultCode == 104) {
			if (adapter != null) {
				// Removes the member from this list without reloading it.
				adapter.removeByUserId(data.getStringExtra("user_id"));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Null stops photo loading while paused; onResume restores the loader.
		adapter.setImageFetcher(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.setImageFetcher(getImageLoader());
	}

	public void onSimpleMemberSelected(@Observes TitledMessageEvent e) {
		// Uses request code 1031 so the result is handled in onActivityResult.
		MemberProfile.startFromFragmentForResult(this, e.title, e.message,
				1031);
	}

	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		case TASK_FRIENDS_YMK:
			if (event.isSuccess()) {
				// Notifications are off while clearing and adding, so the list redraws once.
				adapter.setNotifyOnChange(false);
				adapter.clear();

				@SuppressWarnings("unchecked")
				List<Friend> result = (List<Friend>) event.result;
				for (Friend m : result) {
					adapter.add(new BaseListItem(m));
				}

				adapter.notifyDataSetChanged();
				setListShown(true);
			} else {
				// On a failed load the list is not refilled; control passes to the base class's
				// showContent.
				showContent();
			}
			break;
		case TASK_FRIEND_ADD:
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				// The added user is removed from the list because the add succeeded.
				adapter.removeByUserId(((String) event.result));
				UiHelper.showErrorToastRes(R.string.toast_ymk_add_friend_success);
				// Marks the hosting activity's result as OK after a successful add.
				getMainActivity().setResult(Activity.RESULT_OK);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_FRIEND_BLOCK_UPDATE:
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				adapter.removeByUserId((String) event.result);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		default:
			break;
		}
	}

	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		switch (event.taskType) {
		case TASK_FRIENDS_YMK:
			// The list is hidden again during every reload until its result arrives.
			setListShown(false);
			break;
		case TASK_FRIEND_ADD:
		case TASK_FRIEND_BLOCK_UPDATE:
			getMainActivity().showProgress();
			break;
		default:
			break;
		}
	}
}
