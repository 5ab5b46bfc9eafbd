/*
 * Reads the friend list for the given user id from the server and delivers it as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.model2.FriendList;

public class FriendsReadTask extends BaseTask<FriendList>
{ 
	String userId = null;

	public FriendsReadTask(Context context, String userId)
	{
		super(context, TaskType.TASK_FRIENDS_READ_FRIENDS);
		this.userId = userId;
	}

	@Override
	protected FriendList runTask()
	{
		return readFriends();
	}
	
	protected FriendList readFriends()
	{
		return FriendApi.readFriends(userId);
	}
}
