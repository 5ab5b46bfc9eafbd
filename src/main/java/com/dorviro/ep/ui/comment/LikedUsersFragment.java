/*
 * Shows the users who liked a feed. feed_id comes from the arguments, and FeedLikedUsersTask
 * fetches the list. The task's TaskFinishedEvent fills the BaseMemberAdapter. A fetch starts from
 * onResume when the adapter is empty, and whenever the base class calls showLoading. The started
 * event hides the list until results arrive. Row taps go through LikedUserClickListener, and a
 * TitledMessageEvent also opens a profile.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.FeedLikedUsersTask;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.profile.HostListFragment;

import java.util.List;

import roboguice.event.Observes;

public class LikedUsersFragment extends HostListFragment  {

	String feedId;
	/**
	 * Created in onActivityCreated. onResume dereferences it, so it relies on that callback coming
	 * first.
	 */
	BaseMemberAdapter adapter;
	
	public static Fragment newInstance(String feedId) {
		Fragment fragment = new LikedUsersFragment();
		Bundle arg = new Bundle();
		arg.putString("feed_id", feedId);
		fragment.setArguments(arg);
		return fragment;
	}

	private void loadLikedUsers() {
		new FeedLikedUsersTask(getActivity(), feedId).execute();
	}
	
	/**
	 * The event's title is passed as the user id and its message as the name.
	 */
	private void onSimpleMemberSelected(@Observes TitledMessageEvent evt){
		MemberProfile.startFromFragment(this, evt.title, evt.message);
	}

	@Override
	protected void showLoading() {
		loadLikedUsers();
	}

	@Override
	public int getLayoutId() {
		return R.layout.f_list_base;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new BaseMemberAdapter(getActivity(), false);
		getListView().setAdapter(adapter);
		getListView().setOnItemClickListener(new LikedUserClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		feedId = getArguments().getString("feed_id");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only an empty adapter triggers a fetch, so returning to the screen keeps the loaded
		// list.
		if (adapter.isEmpty()){
			loadLikedUsers();
		}
		adapter.setImageFetcher(getImageLoader());
	}

	public void onTaskFinished(@Observes TaskFinishedEvent evt) {
		switch (evt.taskType) {
		case TASK_BOARD_FEED_LIKED_USERS:
			if (evt.isSuccess()) {
				// The old rows are replaced, not appended to. Notification is turned off during
				// the loop, so the list refreshes once, not once per member.
				adapter.clear();

				@SuppressWarnings("unchecked")
				List<SimpleMember> likedUsers = (List<SimpleMember>) evt.result;
				adapter.setNotifyOnChange(false);
				for (SimpleMember mem : likedUsers) {
					adapter.add(new BaseListItem(mem));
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

	/**
	 * Hides the list while the fetch runs; setListShown(true) on success brings it back.
	 */
	public void onTaskPrepare(@Observes TaskStartedEvent evt) {
		if (evt.taskType == TaskType.TASK_BOARD_FEED_LIKED_USERS) {
			setListShown(false);
		}
	}

}
