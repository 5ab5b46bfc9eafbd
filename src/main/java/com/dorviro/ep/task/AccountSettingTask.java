/*
 * Reads the account settings through AccountApi under TASK_ACCOUNT_SETTING_READ and syncs the fb
 * connection state into AppPrefs before returning the UserAccount as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model2.UserAccount;

public class AccountSettingTask extends BaseTask {

	public AccountSettingTask(Context context) {
		super(context, TaskType.TASK_ACCOUNT_SETTING_READ);
	}

	protected UserAccount loadAccountSettings() {
		UserAccount result = AccountApi.readAccountSetting();
		// save fb info
		if (!result.fbConnected2) {
			AppPrefs.clearFbInfo(getContext());
		} else {
			FbInfo info = result.getFbInfo();
			info.accessToken = result.accessToken;
			AppPrefs.saveFbInfo(getContext(), info, FbInfo.FB_INFO_FIELD_IS_CONNECTED | FbInfo.FB_INFO_FIELD_IS_VALID | FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION);
		}
		return result;
	}

	@Override
	protected Object runTask() {
		return loadAccountSettings();
	}

}
