/*
 * Changes the profile background image. A fresh start adds a BoardBackgroundFragment, and a
 * ScreenEvent carrying a PhotoInfo starts the change. A preset photo is applied by a settings
 * update that sends only its key, and any other photo is uploaded from its local path. Both tasks
 * end in onTaskFinished, which writes the new image id and URL into the injected settings and
 * returns them with RESULT_OK.
 */
package com.dorviro.ep.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.ProfileSettingResult;
import com.dorviro.ep.model2.ProfileSettingResult2;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.model.PresetPhotoRequest;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.profile.UpdateProfileSettingTask;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.comment.BoardBackgroundFragment;
import com.dorviro.util.CacheManager;

import roboguice.event.Observes;
import roboguice.inject.InjectExtra;

/**
 * 更换背景图片
 * 
 * 
 * 
 */
public class ProfileBgSetting extends BaseActivity {
	/**
	 * Injected from the "setting_info" extra and updated in place. It is returned under the same
	 * key, so the caller gets the full settings with only the two background fields changed.
	 */
	@InjectExtra("setting_info")
	ProfileSettingResult2 settingInfo;

	public void onPhotoInfoChanged(@Observes ScreenEvent event) {
		PhotoInfo photoInfo = event.request;
		if (photoInfo.isPreset()) {
			new UpdateProfileSettingTask(this, new PresetPhotoRequest(photoInfo.getPhotoKey(), null, null)).execute();
		} else {
			new PhotoUploadTask(this, PhotoType.PROFILE_BACKGROUND, photoInfo.getPhotoPath()).execute();
		}
	}

	/**
	 * Each branch hides progress, and on failure shows the API error toast and leaves the screen
	 * open.
	 */
	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		case TASK_PHOTO_UPLOAD:
			hideProgress();
			if (event.isSuccess()) {
				// Temporary media files are cleared here on success and in onBackPressed, but not
				// after a failed task.
				CacheManager.clearMediaStoreTemp(getApplicationContext());
				UiHelper.showErrorToastRes(R.string.toast_update_profile_bg_success);
				// The upload result gives photoFile and photoUrl. The preset branch below reads
				// the same two values through the getters of ProfileSettingResult.
				UploadPhotoResult result = (UploadPhotoResult)event.result;
				settingInfo.setProfileBg(result.photoFile);
				settingInfo.setProfileBgUrl(result.photoUrl);
				Intent intent = new Intent();
				intent.putExtra("setting_info", settingInfo);
				finishWithResult(Activity.RESULT_OK, intent);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_PROFILE_UPDATE_PROFILE_SETTING:
			hideProgress();
			if (event.isSuccess()) {
				CacheManager.clearMediaStoreTemp(getApplicationContext());
				ProfileSettingResult result = (ProfileSettingResult)event.result;
				settingInfo.setProfileBg(result.getProfileBg());
				settingInfo.setProfileBgUrl(result.getProfileBgUrl());
				Intent intent = new Intent();
				intent.putExtra("setting_info", settingInfo);
				finishWithResult(Activity.RESULT_OK, intent);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		}
	}

	/**
	 * Progress appears only for the two task types whose finish events hide it.
	 */
	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		switch (event.taskType) {
		case TASK_PHOTO_UPLOAD:
		case TASK_PROFILE_UPDATE_PROFILE_SETTING:
			showProgress();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(new BoardBackgroundFragment());
		}
	}
	
	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onBackPressed() {
		CacheManager.clearMediaStoreTemp(getApplicationContext());
		super.onBackPressed();
	}
}
