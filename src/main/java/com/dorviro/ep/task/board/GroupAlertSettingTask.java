/*
 * Reads the group alert settings through GroupFeedApi and returns the AlertSettings unchanged as
 * the task result.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.AlertSettings;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupAlertSettingTask extends BaseTask {

	public GroupAlertSettingTask(Context context) {
		super(context, TaskType.TASK_GROUP_READ_ALERT_SETTING);
	}

	protected AlertSettings loadAlertSetting() {
		return GroupFeedApi.readAlertSetting();
	}

	@Override
	protected Object runTask() {
		return loadAlertSetting();
	}

}
