/*
 * Adds a friend by id through FriendApi under TASK_FRIEND_ADD.
 */
package com.dorviro.ep.task.friend;

import android.content.Context;

import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class FriendAddTask extends BaseTask {
	private String friendId;

	public FriendAddTask(Context context, String friendId) {
		super(context, TaskType.TASK_FRIEND_ADD);
		this.friendId = friendId;
	}

	/**
	 * Returns the friend id instead of a server payload, so success handlers know which friend was
	 * added.
	 */
	protected String addFriend() {
		FriendApi.addFriend(friendId);
		return friendId;
	}

	@Override
	protected Object runTask() {
		return addFriend();
	}
}
