/*
 * Entry screen for connecting an account. On first creation it shows a tutorial fragment if this
 * is the first login, otherwise the connection fragment, and starts a GCM registration check. When
 * a new intent arrives while the user is already logged in, it forwards to the gateway.
 */
package com.dorviro.ep.activity.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.GcmRegisterManager;
import com.dorviro.ep.task.TaskStateEvent;
import com.dorviro.ep.ui.profile.ConnectionFragment;
import com.dorviro.ep.ui.profile.ConnectionTutorialFragment;

import roboguice.event.Observes;

public class ConnectionMain extends BaseActivity {

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		if (null == savedInstanceState) {
			if (AppPrefs.isFirstLogin()) {
				addFragment(new ConnectionTutorialFragment());
			} else {
				addFragment(new ConnectionFragment());	
			}
			
			GcmRegisterManager.startRegistrationCheck(true);
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (AppPrefs.isLoggedIn(getApplicationContext())) {
			AppSession.gotoGateway(this, null);
		}
	}

	/**
	 * The empty body means task state events get no handling on this screen.
	 */
	@Override
	public void onTaskStateChanged(@Observes TaskStateEvent event){
	}
}
