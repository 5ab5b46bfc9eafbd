/*
 * Turns the group setting that lets anyone add members on or off. It reports the requested value
 * both as the task result and in the result Bundle.
 */
package com.dorviro.ep.task.board;

import android.content.Context;
import android.os.Bundle;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class GroupInvitationSettingTask extends BaseTask {
	private final String groupId;
	private final boolean enabled;

	public GroupInvitationSettingTask(Context context, String groupId, boolean enabled) {
		super(context, TaskType.TASK_GROUP_INVITATION_SETTING);
		this.groupId = groupId;
		this.enabled = enabled;
	}

	/**
	 * The throwable is ignored, so the Bundle always carries the requested value under set_value,
	 * whether or not t is null.
	 */
	@Override
	protected Bundle createResultBundle(Throwable t) {
		Bundle result = new Bundle();
		result.putBoolean("set_value", enabled);
		return result;
	}

	/**
	 * Returns the value that was sent, not one read back from the server.
	 */
	protected Boolean setInvitation() {
		GroupFeedApi.updateAnyoneAddMembers(groupId, enabled);
		return enabled;
	}

	@Override
	protected Object runTask() {
		return setInvitation();
	}

}
