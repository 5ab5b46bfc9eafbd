/*
 * Sends a feed like or unlike. On success, it requests a board reload before the usual BaseTask
 * success handling.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class LikeFeedTask extends BaseTask<Boolean> {
	String feedId;
  boolean liked;

  public LikeFeedTask(Context context, String feedId, boolean liked) {
		super(context, TaskType.TASK_BOARD_FEED_LIKE);
		this.feedId = feedId;
    this.liked = liked;
	}

	protected Boolean updateLike() {
    GroupFeedApi.updateFeedLike(feedId, liked);
    // Returns the requested state, not a value read back from the server.
    return liked;
	}
  
  protected void onLikeUpdated(Boolean liked) {
    // The reload request comes before super.onSuccess, so it is queued before success is passed
    // on.
    PendingNavigation.requestBoardReload();
		super.onSuccess(liked);
  }

	@Override
	protected Boolean runTask() {
    return updateLike();
  }
	
  @Override
  protected void onSuccess(Boolean liked) {
    onLikeUpdated(liked);
  }
}
