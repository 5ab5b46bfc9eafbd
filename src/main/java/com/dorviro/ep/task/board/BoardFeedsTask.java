/*
 * Reads a board's feeds from an optional cursor and returns the Board. On success it marks the
 * board's notice feed, if there is one, as a notice before passing the board to BaseTask.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.Board;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;
import com.dorviro.util.CommonUtil;

public class BoardFeedsTask extends BaseTask {
	private String feedId;
	private String cursor;

	public BoardFeedsTask(Context context, String feedId, String cursor) {
		// A blank cursor selects TASK_BOARD_FEEDS_ALL. Any non-blank cursor selects
		// TASK_BOARD_FEEDS_MORE.
		super(context, CommonUtil.isBlank(cursor) ? TaskType.TASK_BOARD_FEEDS_ALL : TaskType.TASK_BOARD_FEEDS_MORE);
		this.feedId = feedId;
		this.cursor = cursor;
	}

	protected Board loadFeeds() {
		return GroupFeedApi.readBoard(feedId, cursor);
	}

	/**
	 * A board whose getNotice returns null goes through unchanged. Otherwise setNotice(true) is
	 * applied to that feed in place before super.onSuccess sees the board.
	 */
	protected void onFeedsLoaded(Board board) {
		BoardFeed notice = board.getNotice();
		if (notice != null) {
			notice.setNotice(true);
		}
		super.onSuccess(board);
	}

	@Override
	protected Object runTask() {
		return loadFeeds();
	}

	@Override
	protected void onSuccess(Object result) {
		onFeedsLoaded((Board) result);
	}

}
