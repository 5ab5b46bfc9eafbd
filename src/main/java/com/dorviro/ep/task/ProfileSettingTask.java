/*
 * Reads the profile settings through ProfileApi and syncs the fb state into AppPrefs before
 * returning the ProfileSettingResult2 as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model2.ProfileSettingResult2;

public class ProfileSettingTask extends BaseTask {

	public ProfileSettingTask(Context context) {
		super(context, TaskType.TASK_PROFILE_READ_PROFILE_SETTING);
	}

	protected ProfileSettingResult2 loadProfileSettings() {
		ProfileSettingResult2 result = ProfileApi.readProfileSetting();
		// save facebook info
		if (!result.fbConnected2) {
			AppPrefs.clearFbInfo(getContext());
		} else {
			AppPrefs.saveFbInfo(getContext(), result.toFbInfo(), FbInfo.FB_INFO_FIELD_IS_CONNECTED | FbInfo.FB_INFO_FIELD_IS_VALID | FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION);
		}
		return result;
	}

	@Override
	protected Object runTask() {
		return loadProfileSettings();
	}

}
