/*
 * Hosts the password-reset fragment, adding it only on first creation so that a recreated activity
 * keeps the one the fragment manager restored.
 */
package com.dorviro.ep.activity.signup;

import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.LoginRequiredEvent;
import com.dorviro.ep.ui.profile.ForgetPasswordFragment;

import roboguice.event.Observes;

public class ForgetPasswd extends BaseActivity {

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (null == savedInstanceState) {
			addFragment(new ForgetPasswordFragment());
		}
	}
	
	/**
	 * These overrides are empty, so login-required and forbidden events get no handling on this
	 * screen.
	 */
	@Override
	protected void onLoginRequired(
			@Observes LoginRequiredEvent loginRequiredEvent) {
	}
	
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent forbiddenEvent) {
	}

	@Override
	public String getScreenName() {
		return null;
	}
}
