/*
 * Shows a group's members in a pull-to-refresh list and loads them through GroupMembersTask, whose
 * TaskFinishedEvent either fills the adapter or shows an error. The group id comes from the
 * "group_id" argument, read in onCreate. The adapter is built and the first load starts in
 * onActivityCreated, once the injected memberList exists. Pull-to-refresh and the retry TextEvent
 * both reload through showState, and a TitledMessageEvent opens MemberProfile with its title and
 * message.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.group.GroupMemberList;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model2.GroupMemberListResult;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.gateway.InviteItemClickListener;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.task.GroupMembersTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.ui.event.TextEvent;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.profile.HostFragment;
import com.dorviro.ep.ui.view.CompoundPullToRefreshListView;

import java.util.List;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class GroupMemberListFragment extends HostFragment {
	private BaseMemberAdapter memberAdapter;
	private String groupId;
	
	public static GroupMemberListFragment newInstance(Bundle extras) {
		GroupMemberListFragment f = new GroupMemberListFragment();
		f.setArguments(extras);
		
		return f;
	}
	
	/**
	 * Replaces the adapter contents with one redraw and ends the pull-to-refresh indicator, so
	 * both first loads and refreshes finish here.
	 */
	private void populateMembers(List<SimpleMember> members) {
		memberAdapter.setNotifyOnChange(false);
		memberAdapter.clear();
		for (SimpleMember m : members) {
			memberAdapter.add(new BaseListItem(m));
		}
		memberAdapter.notifyDataSetChanged();
		memberList.getLv().onRefreshComplete();
		memberList.showContent();
	}
	
	private void onRetryRequested(@Observes TextEvent e) {
		showState(true);
	}
	
	private void onSimpleMemberSelected(@Observes TitledMessageEvent e) {
		MemberProfile.startFromFragment(this, e.title, e.message);
	}

	/**
	 * force shows the loading view first. A refresh passes false, so the pull indicator is the
	 * only sign of loading.
	 */
	public void showState(boolean force) {
		if (force) {
			memberList.showLoading();
		}
		new GroupMembersTask(getActivity(), groupId, false).execute();
	}

	@InjectView(R.id.member_list)
	CompoundPullToRefreshListView memberList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		memberAdapter = new BaseMemberAdapter(getActivity(), false);
		memberAdapter.setImageFetcher(getImageLoader());
		ListView lv = memberList.getLv().getRefreshableView();
		lv.setAdapter(memberAdapter);
		lv.setOnItemClickListener(new InviteItemClickListener(getActivity()));
		lv.setOnScrollListener(new FeedScrollListener(this));
		// The first load runs without the loading view.
		showState(false);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getArguments().getString("group_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.f_group_member_list, container, false);

		return v;
	}

	public void onTaskFinished(@Observes TaskFinishedEvent ev) {
		switch (ev.taskType) {
		case TASK_GROUP_MEMBER_LIST:
			if (ev.isSuccess()) {
				GroupMemberListResult rs = (GroupMemberListResult)ev.result;

				// The add menu is only ever turned on here, never off.
				if (rs.anyoneAddMembers) {
					((GroupMemberList)getActivity()).setAddMenuShown(true);
				}

				populateMembers(rs.getMembers());
			} else {
				// Ends the refresh indicator on failure too, then shows the error view; a retry
				// TextEvent reloads with the loading view.
				memberList.getLv().onRefreshComplete();
				memberList.showError();
			}
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The refresh listener is attached here, after the view and the injected list exist.
		memberList.getLv().setOnRefreshListener(new MemberListRefreshListener(this));
	}

}
