/*
 * Creates an account from signup info, passes the auth response to AppSession.logoutAndReset, and
 * then saves Facebook flags derived from that response. It returns the response as the task
 * result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model.SignupInfo;

public class UserCreateTask extends BaseTask<AuthResponse>
{
	SignupInfo userData;
	
	public UserCreateTask(Context context, SignupInfo userData)
	{
		super(context, TaskType.TASK_USER_CREATE);
		this.userData = userData;
	}

	@Override
	protected AuthResponse runTask()
	{
		return createUser();
	}
	
	protected AuthResponse createUser()
	{
		AuthResponse response = AccountApi.createUser(userData);
		AppSession.logoutAndReset(response, getContext());
		// The save gets only the connected, valid and action-permission field flags, so the access
		// token and stream permission flags are not in its mask.
		AppPrefs.saveFbInfo(getContext(),
				response.toFbInfo(),
				FbInfo.FB_INFO_FIELD_IS_CONNECTED | FbInfo.FB_INFO_FIELD_IS_VALID
				| FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION);
		
		return response;
	}
}
