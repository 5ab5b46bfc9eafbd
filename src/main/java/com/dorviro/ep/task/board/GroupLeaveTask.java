/*
 * Leaves a group through GroupFeedApi and returns null. It does not update the DbManager group
 * cache or request a reload.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupLeaveTask extends BaseTask {
	private String groupId;

	public GroupLeaveTask(Context context, String groupId) {
		super(context, TaskType.TASK_GROUP_LEAVE);
		this.groupId = groupId;
	}

	protected Void leaveGroup() {
		GroupFeedApi.leaveGroup(groupId);
		return null;
	}

	@Override
	protected Object runTask() {
		return leaveGroup();
	}

}
