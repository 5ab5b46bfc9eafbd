/*
 * Sends one alert setting's onValue to the server and returns the same params as the result. On
 * failure the params are placed in the finished event's extras under "param", so listeners can
 * tell which setting failed.
 */
package com.dorviro.ep.task;

import android.content.Context;
import android.os.Bundle;

import com.dorviro.ep.api.NotificationApi;

public class UpdateAlertTask extends BaseTask<AlertParams>
{
	private final AlertParams params;
	
	public UpdateAlertTask(Context context, AlertParams params)
	{
		super(context, TaskType.TASK_UPDATE_ALERT);
		this.params = params;
	}

	@Override
	protected Bundle createResultBundle(Throwable ex)
	{
		Bundle args = new Bundle();
		args.putSerializable("param", params);
		return args;
	}

	@Override
	protected AlertParams runTask()
	{
		return updateAlert();
	}
	
	protected AlertParams updateAlert()
	{
		NotificationApi.updateAlertSetting(params.type, params.onValue);
		return params;
	}
}
