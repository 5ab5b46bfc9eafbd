/*
 * Hosts the account settings screen by adding an AccountSettingFragment on a fresh start. When a
 * saved state exists it adds nothing, so no second copy is stacked on the fragment the fragment
 * manager restores.
 */
package com.dorviro.ep.activity.profile;

import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.photo.AccountSettingFragment;

import roboguice.event.Observes;

/**
 * 功能：账号设置界面
 *
 */
public class AccountSetting extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(new AccountSettingFragment());
		}
	}
	
	@Override
	public String getScreenName() {
		return null;
	}

	/**
	 * The empty body replaces the base handler, so a ForbiddenEvent that arrives while this screen
	 * is open neither shows a toast nor closes it.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		//ignore
	}
}
