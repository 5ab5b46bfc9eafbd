/*
 * Sends the GroupInfo form to GroupFeedApi to update a group and returns the BoardBackground that
 * the update call gives back.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model.GroupInfo;
import com.dorviro.ep.model2.BoardBackground;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupUpdateTask extends BaseTask {
	private GroupInfo groupForm;

	public GroupUpdateTask(Context context, GroupInfo groupForm) {
		super(context, TaskType.TASK_GROUP_UPDATE);
		this.groupForm = groupForm;
	}

	protected BoardBackground updateGroup() {
		return GroupFeedApi.updateGroup(groupForm);
	}

	@Override
	protected Object runTask() {
		return updateGroup();
	}

}
