/*
 * Reads a page of board photos for a user, starting from an optional cursor, and returns the
 * BoardPhotos result unchanged.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.BoardPhotos;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;
import com.dorviro.util.CommonUtil;

public class BoardPhotosTask extends BaseTask {
	private String userId;
	private String cursor;

	public BoardPhotosTask(Context context, String userId, String cursor) {
		// A blank cursor selects TASK_BOARD_PHOTOS_ALL. A non-blank cursor selects
		// TASK_BOARD_PHOTOS_MORE.
		super(context, CommonUtil.isBlank(cursor) ? TaskType.TASK_BOARD_PHOTOS_ALL : TaskType.TASK_BOARD_PHOTOS_MORE);
		this.userId = userId;
		this.cursor = cursor;
	}
	
	protected BoardPhotos loadPhotos() {
		return GroupFeedApi.readBoardPhotos(userId, cursor);
	}

	@Override
	protected Object runTask() {
		return loadPhotos();
	}

}
