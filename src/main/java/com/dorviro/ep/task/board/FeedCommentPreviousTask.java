/*
 * Reads older comments of a feed from the given cursor and returns the Comments result.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.Comments;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class FeedCommentPreviousTask extends BaseTask {
	private String feedId;
	private String cursor;

	public FeedCommentPreviousTask(Context context, String feedId, String cursor) {
		super(context, TaskType.TASK_BOARD_FEED_COMMENT_PREVIOUS);
		this.feedId = feedId;
		this.cursor = cursor;
	}

	protected Comments loadPreviousComments() {
		// The feedId and cursor come from the constructor. The "0" argument is fixed here.
		return GroupFeedApi.readPreviousComments(feedId, cursor, "0");
	}

	@Override
	protected Object runTask() {
		return loadPreviousComments();
	}
}
