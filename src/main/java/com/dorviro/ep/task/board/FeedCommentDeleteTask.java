/*
 * Deletes a feed comment through GroupFeedApi. On success it requests a board reload before
 * BaseTask's success handling.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class FeedCommentDeleteTask extends BaseTask {
	private String commentId;

	public FeedCommentDeleteTask(Context context, String commentId) {
		super(context, TaskType.TASK_BOARD_FEED_COMMENT_DELETE);
		this.commentId = commentId;
	}

	/**
	 * Returns null because the delete has no payload. Its success path still runs through
	 * onCommentDeleted.
	 */
	protected Void deleteComment() {
		GroupFeedApi.deleteComment(commentId);
		return null;
	}

	/**
	 * The reload request comes first. The null result is then passed unchanged to super.onSuccess.
	 */
	protected void onCommentDeleted(Void result) {
		PendingNavigation.requestBoardReload();
		super.onSuccess(result);
	}

	@Override
	protected Object runTask() {
		return deleteComment();
	}

	@Override
	protected void onSuccess(Object result) {
		onCommentDeleted((Void)result);
	}

}
