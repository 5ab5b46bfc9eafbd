/*
 * Reads the members who liked a feed and returns them as a List of SimpleMember, unchanged from
 * GroupFeedApi.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

import java.util.List;

public class FeedLikedUsersTask extends BaseTask {

	private String feedId;

	public FeedLikedUsersTask(Context context, String feedId) {
		super(context, TaskType.TASK_BOARD_FEED_LIKED_USERS);
		this.feedId = feedId;
	}

	protected List<SimpleMember> loadLikedUsers() {
		return GroupFeedApi.readLikedUsers(feedId);
	}

	@Override
	protected Object runTask() {
		return loadLikedUsers();
	}

}
