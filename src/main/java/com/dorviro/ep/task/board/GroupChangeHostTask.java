/*
 * Hands a group's host role to another member. On success it asks PendingNavigation for a group
 * list reload before BaseTask's success handling.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupChangeHostTask extends BaseTask {
	private String groupId;
	private String newHostId;

	public GroupChangeHostTask(Context context, String groupId, String newHostId) {
		super(context, TaskType.TASK_GROUP_CHANGE_HOST);
		this.groupId = groupId;
		this.newHostId = newHostId;
	}

	protected Void changeHost() {
		GroupFeedApi.changeGroupHost(groupId, newHostId);
		return null;
	}

	/**
	 * The result is always null. The reload request is made before super.onSuccess.
	 */
	protected void onChangedHost(Void result) {
		PendingNavigation.requestGroupListReload();
		super.onSuccess(result);
	}

	@Override
	protected Object runTask() {
		return changeHost();
	}

	@Override
	protected void onSuccess(Object result) {
		onChangedHost((Void)result);
	}

}
