/*
 * Connects the account to Facebook using an access token and the stored device id. It then copies
 * the returned name, user id and Facebook flags into preferences and requests a sync. State events
 * are switched off, so only the started and finished events fire. Any failure clears the stored
 * Facebook info before it propagates.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.model2.FacebookConnResult;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.util.CommonUtil;

public class FbConnectTask extends BaseTask<FacebookConnResult>
{
	private String accessToken;
	
	public FbConnectTask(Context context, String accessToken)
	{
		super(context, TaskType.TASK_FB_CONN);
		this.accessToken = accessToken;
		setFireEvents(false);
	}

	@Override
	protected FacebookConnResult runTask()
	{
		return connectFacebook();
	}
	
	protected FacebookConnResult connectFacebook()
	{
		try
		{
			FacebookConnResult result = AccountApi.connectFacebook(
					AppPrefs.getStringPref(getContext(), "ep_device_id"), accessToken);
			result.setAccessToken(accessToken);
			// The name and id are overwritten only for a logged-in user, and only with values that
			// are not blank.
			if(AppPrefs.isLoggedIn(getContext()))
			{
				if(!CommonUtil.isBlank(result.getName()))
				{
					AppPrefs.setStringPref(getContext(), "ep_user_name", result.getName());
				}
				if(!CommonUtil.isBlank(result.getUserId()))
				{
					AppPrefs.setStringPref(getContext(), "ep_my_id", result.getUserId());
				}
			}
			
			AppPrefs.saveFbInfo(getContext(), result.getFbInfo(),
					FbInfo.FB_INFO_FIELD_IS_CONNECTED
					| FbInfo.FB_INFO_FIELD_ACCESS_TOKEN
					| FbInfo.FB_INFO_FIELD_IS_VALID
					| FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION
					| FbInfo.FB_INFO_FIELD_HAS_PERM_STREAM);
			
			PendingNavigation.requestEpSync();
			
			return result;
		}
		catch(Throwable e)
		{
			// This also runs when a null result or a failed preference write throws, not only on
			// API errors.
			AppPrefs.clearFbInfo(getContext());
			throw e;
		}
	}
}
