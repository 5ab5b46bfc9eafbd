/*
 * Reads a page of one user's profile photos, starting from an optional cursor. It returns the
 * ProfilePhoto result unchanged.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.ProfilePhoto;
import com.dorviro.util.CommonUtil;

public class PhotoReadTask extends BaseTask {
	private String cursor;
	private String userId;
	private final boolean includeAll;

	public PhotoReadTask(Context context, String userId, String cursor, boolean includeAll) {
		// A blank cursor selects TASK_PROFILE_READ_PHOTO_ALL and any non-blank cursor selects
		// TASK_PROFILE_READ_PHOTO_MORE. The task type is fixed at construction.
		super(context, CommonUtil.isBlank(cursor) ? TaskType.TASK_PROFILE_READ_PHOTO_ALL : TaskType.TASK_PROFILE_READ_PHOTO_MORE);
		this.cursor = cursor;
		this.userId = userId;
		this.includeAll = includeAll;
	}

	protected ProfilePhoto loadPhotos() {
		// 100 is the page size sent with every call. The cursor and includeAll go through
		// unchanged.
		return ProfileApi.readProfilePhotos(userId, 100, cursor, includeAll);
	}

	@Override
	protected Object runTask() {
		return loadPhotos();
	}

}
