package com.dorviro.ep.activity;

import android.os.Bundle;

import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.GcmData;

import roboguice.inject.InjectExtra;

/**
 * Target of a tapped notification (NotificationHelper; the action is the notification tag). It
 * queues the push's target screen in PendingNavigation and goes to Gateway, which opens it. Shows
 * nothing itself.
 */
public class LaunchFromNoti extends BaseActivity {

	@InjectExtra("gcm_data")
	GcmData gcmData;

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gcmData.setLaunchFromNotiFlag();
		// Finishes this activity.
		AppSession.gotoGateway(this, null);
	}

}
