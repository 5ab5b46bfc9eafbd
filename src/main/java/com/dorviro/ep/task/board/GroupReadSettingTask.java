/*
 * Reads one group's settings through GroupFeedApi and returns the GroupSettings as the task
 * result.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model.GroupSettings;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupReadSettingTask extends BaseTask {
	private final String groupId;
	private final boolean flag;

	public GroupReadSettingTask(Context context, String groupId, boolean flag) {
		super(context, TaskType.TASK_GROUP_READ_SETTING);
		this.groupId = groupId;
		this.flag = flag;
	}

	protected GroupSettings loadGroupSetting() {
		// The boolean given to the constructor is forwarded unchanged as the second argument.
		return GroupFeedApi.readGroupSetting(groupId, flag);
	}

	@Override
	protected Object runTask() {
		return loadGroupSetting();
	}

}
