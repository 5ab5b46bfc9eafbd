/*
 * Joins the group behind an invite id through GroupFeedApi and returns null, since the call has no
 * payload.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupInviteProcessTask extends BaseTask {
	private final String inviteId;

	public GroupInviteProcessTask(Context context, String inviteId) {
		super(context, TaskType.TASK_GROUP_INVITE_PROCESS);
		this.inviteId = inviteId;
	}

	/**
	 * No cache or navigation state is updated here. Only the server call is made.
	 */
	protected Void processInvite() {
		GroupFeedApi.joinInviteGroup(inviteId);
		return null;
	}

	@Override
	protected Object runTask() {
		return processInvite();
	}

}
