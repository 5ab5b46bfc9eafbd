/*
 * Shares one feed post to Facebook through the server.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class ShareFeedToFacebookTask extends BaseTask<Void> {
	private String postId;
	
	public ShareFeedToFacebookTask(Context context, String postId) {
		super(context, TaskType.TASK_BOARD_FEED_SHARE_TO_FB);
		this.postId = postId;
	}

	protected Void shareToFacebook() {
		try {
			GroupFeedApi.shareFeedToFb(postId);
		} catch (Throwable err) {
			// BaseTask handles the error first, then the same throwable is rethrown so the task
			// still fails.
			handleRestError(err);
			throw err;
		}
		
		return null;
	}

	@Override
	protected Void runTask() {
		return shareToFacebook();
	}
}
