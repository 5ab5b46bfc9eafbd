/*
 * Deletes a feed by id through GroupFeedApi and returns null, since the call has no payload.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class FeedDeleteTask extends BaseTask {

	private String feedId;

	public FeedDeleteTask(Context context, String feedId) {
		super(context, TaskType.TASK_BOARD_FEED_DELETE);
		this.feedId = feedId;
	}

	/**
	 * Unlike the comment delete, this task does not override onSuccess, so no board reload is
	 * requested here.
	 */
	protected Void deleteFeed() {
		GroupFeedApi.deleteFeed(feedId);
		return null;
	}
	
	@Override
	protected Object runTask() {
		return deleteFeed();
	}
}
