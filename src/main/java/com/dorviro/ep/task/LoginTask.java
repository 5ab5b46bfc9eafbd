/*
 * Logs in with an email and password through AccountApi and syncs the fb info in AppPrefs from the
 * response. It then hands the AuthResponse to AppSession.logoutWithData with true and returns it.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model2.AuthResponse;

public class LoginTask extends BaseTask {
	String email;
	String password;

	public LoginTask(Context context, String email, String password) {
		super(context, TaskType.TASK_LOGIN);
		this.email = email;
		this.password = password;
	}

	protected AuthResponse login() {
		AuthResponse result = AccountApi.login(email, password);
		// save fb info
		if (result.fbConnected2) {
			AppPrefs.saveFbInfo(getContext(), result.toFbInfo(), FbInfo.FB_INFO_FIELD_IS_CONNECTED | FbInfo.FB_INFO_FIELD_IS_VALID | FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION);
		} else {
			AppPrefs.clearFbInfo(getContext());
		}
		AppSession.logoutWithData(getContext(), result, true);
		return result;
	}

	@Override
	protected Object runTask() {
		return login();
	}

}
