/*
 * Hosts the login fragment and closes itself when the home button is pressed. The fragment is
 * added only on first creation, since the fragment manager restores it after recreation.
 */
package com.dorviro.ep.activity.signup;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.ui.event.LoginRequiredEvent;
import com.dorviro.ep.ui.profile.LoginFragment;

import roboguice.event.Observes;

public class Login extends BaseActivity {

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null == savedInstanceState) {
			addFragment(new LoginFragment());
		}
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		
	}
	
	/**
	 * Left empty so that a login-required event starts nothing while the login screen is already
	 * showing.
	 */
	@Override
	protected void onLoginRequired(
			@Observes LoginRequiredEvent loginRequiredEvent) {
		//NOP
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		// Home finishes the activity, which returns to whatever launched it.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public String getScreenName() {
		return null;
	}
}
