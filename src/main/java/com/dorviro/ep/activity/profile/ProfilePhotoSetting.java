/*
 * Shows the profile photo list by passing the injected "setting_info" settings to a
 * ProfilePhotoFragment on a fresh start, and clears temporary media files when the user leaves
 * with Back.
 */
package com.dorviro.ep.activity.profile;

import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.model2.ProfileSettingResult2;
import com.dorviro.ep.ui.photo.ProfilePhotoFragment;
import com.dorviro.util.CacheManager;

import roboguice.inject.InjectExtra;

/**
 * 头像列表
 * 
 * 
 * 
 */
public class ProfilePhotoSetting extends BaseActivity {
	@InjectExtra("setting_info")
	ProfileSettingResult2 settingInfo;

	@Override
	public void onBackPressed() {
		CacheManager.clearMediaStoreTemp(getApplicationContext());
		super.onBackPressed();
	}
	
	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window.FEATURE_ACTION_BAR_OVERLAY
	     this.requestWindowFeature(9L); 
		// Window features must be requested before the content view is set, which is why the
		// request comes before super.onCreate.
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(ProfilePhotoFragment.newInstance(settingInfo));
		}
	}
}
