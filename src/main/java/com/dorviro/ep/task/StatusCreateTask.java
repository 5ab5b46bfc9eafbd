/*
 * Posts a new today status with the given text for the current user and returns the created
 * TodayTalk. The user's id comes from the "ep_my_id" preference, which FbConnectTask can also
 * write.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.TodayTalk;

public class StatusCreateTask extends BaseTask<TodayTalk>
{
	private String statusText;
	
	public StatusCreateTask(Context context, String statusText)
	{
		super(context, TaskType.TASK_PROFILE_CREATE_STATUS);
		this.statusText = statusText;
	}

	@Override
	protected TodayTalk runTask()
	{
		return postStatus();
	}
	
	protected TodayTalk postStatus()
	{
		return ProfileApi.createTodayStatus(
				AppPrefs.getStringPref(getContext(), "ep_my_id"),
				statusText);
	}
}
