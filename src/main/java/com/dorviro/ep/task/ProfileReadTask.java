/*
 * Reads one user's profile from an optional cursor and returns the Profile as the task result. The
 * task type records whether this is a first read or a follow-up.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.Profile;
import com.dorviro.util.CommonUtil;

public class ProfileReadTask extends BaseTask {
	/**
	 * -- extra param
	 */
	String cursor;
	private String userId;
	private final boolean loadAll;

	public ProfileReadTask(Context context, String userId, String cursor, boolean loadAll) {
		// The cursor picks the type: blank gives TASK_PROFILE_READ_PROFILE_ALL and non-blank gives
		// TASK_PROFILE_READ_PROFILE_MORE.
		super(context, CommonUtil.isBlank(cursor) ? TaskType.TASK_PROFILE_READ_PROFILE_ALL : TaskType.TASK_PROFILE_READ_PROFILE_MORE);
		this.cursor = cursor;
		this.userId = userId;
		this.loadAll = loadAll;
	}

	protected Profile loadProfile() {
		// 100 is the page size passed on each read. The loadAll flag is forwarded unchanged.
		Profile result = ProfileApi.readProfile(userId, 100, cursor, loadAll);
		return result;
	}
	

	@Override
	protected Object runTask() {
		return loadProfile();
	}
}
