/*
 * Creates a board feed from a FeedDraft and returns the raw HashMap response. On success it asks
 * PendingNavigation for a board reload before calling BaseTask's onSuccess.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

import java.util.HashMap;

public class BoardFeedCreateTask extends BaseTask {
	private FeedDraft feed;

	public BoardFeedCreateTask(Context context, FeedDraft feed) {
		super(context, TaskType.TASK_BOARD_FEED_CREATE);
		this.feed = feed;
	}

	protected HashMap createFeed() {
		try {
			return GroupFeedApi.createFeed(feed);
		} catch (Throwable t) {
			// handleRestError runs on any throwable. The same throwable is then rethrown, so the
			// task still fails and the caller sees the original error.
			handleRestError(t);
			throw t;
		}
	}

	/**
	 * The board reload is requested before the base success handling runs.
	 */
	protected void onFeedCreated(HashMap result) {
		// request board reload
		PendingNavigation.requestBoardReload();
		super.onSuccess(result);
	}

	@Override
	protected Object runTask() {
		return createFeed();
	}

	@Override
	protected void onSuccess(Object result) {
		onFeedCreated((HashMap) result);
	}

}
