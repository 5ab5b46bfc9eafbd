/*
 * Tells the server to disconnect the given Facebook user and token, then clears the locally stored
 * Facebook info.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.AccountApi;

public class DisconnectFbTask extends BaseTask<Void>
{
	private final String fbUserId;
	private final String fbToken;
	
	public DisconnectFbTask(Context context, String fbUserId, String fbToken)
	{
		super(context, TaskType.TASK_DISCONNECT_FACEBOOK);
		this.fbUserId = fbUserId;
		this.fbToken = fbToken;
	}

	@Override
	protected Void runTask()
	{
		return disconnectFacebook();
	}
	
	protected Void disconnectFacebook()
	{
		// If this call throws, the clear below is skipped and the local Facebook info stays as it
		// was.
		AccountApi.disconnectFacebook(fbUserId, fbToken);
		
		AppPrefs.clearFbInfo(getContext());
		
		return null;
	}
}
