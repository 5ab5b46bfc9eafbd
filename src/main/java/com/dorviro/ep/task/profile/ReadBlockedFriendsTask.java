/*
 * Fetches the blocked friends list from the server and returns it unchanged as the task result.
 */
package com.dorviro.ep.task.profile;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

import java.util.List;

public class ReadBlockedFriendsTask extends BaseTask<List<Friend>> {
	public ReadBlockedFriendsTask(Context context) {
		super(context, TaskType.TASK_PROFILE_READ_BLOCKED_FRIENDS);
	}
	
	protected List<Friend> readBlockedFriends() {
		return ProfileApi.readBlockedFriends();
	}

	@Override
	protected List<Friend> runTask() {
		return readBlockedFriends();
	}
}
