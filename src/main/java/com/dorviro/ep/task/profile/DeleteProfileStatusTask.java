/*
 * Deletes one profile status on the server by id through ProfileApi.deleteTodayStatus, with no
 * result value.
 */
package com.dorviro.ep.task.profile;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class DeleteProfileStatusTask extends BaseTask<Void> {
	private String statusId;
	
	public DeleteProfileStatusTask(Context context, String statusId) {
		super(context, TaskType.TASK_PROFILE_DELETE_STATUS);
		this.statusId = statusId;
	}

	protected Void deleteStatus() {
		ProfileApi.deleteTodayStatus(statusId);
		// A Void task, so null is the only possible result.
		return null;
	}

	@Override
	protected Void runTask() {
		return deleteStatus();
	}
}
