/*
 * Turns the notice flag of one feed entry on or off on the server, and returns the requested flag
 * as the task result.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class UpdateFeedNoticeTask extends BaseTask<Boolean> {
	private String noticeId;
	private boolean noticeEnabled;
	
	public UpdateFeedNoticeTask(Context context, String noticeId, boolean enable) {
		super(context, TaskType.TASK_BOARD_FEED_UPDATE_NOTICE);
		this.noticeId = noticeId;
		this.noticeEnabled = enable;
	}

	protected Boolean updateNotice() {
    GroupFeedApi.updateFeedNotice(noticeId, noticeEnabled);
    // Echoes the requested value; nothing is read back from the server.
    return noticeEnabled;
	}
  
	@Override
	protected Boolean runTask() {
    return updateNotice();
  }
}
