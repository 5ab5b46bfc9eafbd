/*
 * Posts a comment on a feed and returns the created Comment. Its onSuccess override first asks
 * PendingNavigation for a board reload, then hands the comment on to BaseTask's success handling.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.model2.Comment;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class BoardCommentCreateTask extends BaseTask {
	private String feedId;
	private String text;

	/**
	 * The constructor takes text before feedId, which matches the argument order of createComment.
	 */
	public BoardCommentCreateTask(Context context, String text, String feedId) {
		super(context, TaskType.TASK_BOARD_COMMENT_CREATE);
		this.text = text;
		this.feedId = feedId;
	}

	public Comment loadComment() {
		return GroupFeedApi.createComment(text, feedId);
	}

	protected void onCommentCreated(Comment result) {
		// request board reload
		PendingNavigation.requestBoardReload();
		super.onSuccess(result);
	}

	@Override
	public Object runTask() {
		return loadComment();
	}

	/**
	 * Casts the generic result back to Comment. runTask returns only what createComment returns,
	 * so the cast matches the value runTask produces.
	 */
	@Override
	protected void onSuccess(Object result) {
		onCommentCreated((Comment) result);
	}

}
