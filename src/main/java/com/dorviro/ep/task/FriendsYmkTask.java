/*
 * Reads the YmkFriends list from FriendApi under TASK_FRIENDS_YMK and returns it unchanged as the
 * task result. It keeps no state beyond its context.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.model2.Friend;

import java.util.List;

public class FriendsYmkTask extends BaseTask {

	public FriendsYmkTask(Context context) {
		super(context, TaskType.TASK_FRIENDS_YMK);
	}

	protected List<Friend> loadFriendSuggestions() {
		return FriendApi.readYmkFriends();
	}

	@Override
	protected Object runTask() {
		return loadFriendSuggestions();
	}

}
