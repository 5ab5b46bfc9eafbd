package com.dorviro.ep.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.gateway.AppSession;

/**
 * The launcher. After a short pause it goes on to the home hub when a user is logged in, and to the
 * connection screen otherwise.
 */
public class Splash extends Activity {

	private static final long SPLASH_DELAY_MILLIS = 1000L;

	/**
	 * The posted navigation, or null once it has run or been dropped.
	 */
	Runnable delayedNavigation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		delayedNavigation = new SplashRunnable(this);
		EpisodeApplication.getMainHandler().postDelayed(delayedNavigation, SPLASH_DELAY_MILLIS);
	}

	@Override
	protected void onDestroy() {
		// Leaving before the pause ends (back pressed) navigates nowhere.
		if (delayedNavigation != null) {
			EpisodeApplication.getMainHandler().removeCallbacks(delayedNavigation);
			delayedNavigation = null;
		}
		super.onDestroy();
	}

	void goToMain() {
		if (AppPrefs.isLoggedIn(getApplicationContext())) {
			AppSession.gotoGateway(this, null);
		} else {
			AppSession.gotoConnection(this);
		}
	}
}
