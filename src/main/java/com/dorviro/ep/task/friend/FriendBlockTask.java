/*
 * Blocks or unblocks a friend through FriendApi under TASK_FRIEND_BLOCK_UPDATE, depending on the
 * flag given.
 */
package com.dorviro.ep.task.friend;

import android.content.Context;

import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class FriendBlockTask extends BaseTask {
	private String friendId;
	private boolean blocked;

	public FriendBlockTask(Context context, String friendId, boolean blocked) {
		super(context, TaskType.TASK_FRIEND_BLOCK_UPDATE);
		this.friendId = friendId;
		this.blocked = blocked;
	}

	/**
	 * Returns the friend id instead of a server payload. The blocked flag is not part of the
	 * result.
	 */
	protected String updateBlock() {
		FriendApi.updateFriendBlock(friendId, blocked);
		return friendId;
	}

	@Override
	protected Object runTask() {
		return updateBlock();
	}

}
