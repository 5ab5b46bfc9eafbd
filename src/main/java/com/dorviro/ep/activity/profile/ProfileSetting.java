/*
 * Hosts the basic profile settings screen by adding a ProfileSettingFragment on a fresh start.
 * When a saved state exists it skips that step, leaving the restored fragment in place.
 */
package com.dorviro.ep.activity.profile;

import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.profile.ProfileSettingFragment;

import roboguice.event.Observes;

/**
 * 功能：基本信息设置页
 *
 */
public class ProfileSetting extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(new ProfileSettingFragment());
		}
	}
	
	@Override
	public String getScreenName() {
		return null;
	}

	/**
	 * The empty body replaces the base handler, so a ForbiddenEvent leaves this screen open with
	 * no toast.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		//ignore
	}
}
