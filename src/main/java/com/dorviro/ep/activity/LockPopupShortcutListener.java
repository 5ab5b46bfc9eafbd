/*
 * Click handler that marks the popup's push message as launched from a notification and reposts
 * that notification by its tag. It then opens the shortcut gateway and closes the popup.
 */
package com.dorviro.ep.activity;

import android.content.Intent;
import android.view.View;

import com.dorviro.ep.gateway.NotificationHelper;

class LockPopupShortcutListener implements View.OnClickListener {

	final LockPopup popup;

	LockPopupShortcutListener(LockPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.pushMessage.setLaunchFromNotiFlag();
		NotificationHelper.postNotificationAsync(popup.getApplicationContext(),
				popup.pushMessage.notiTag);

		Intent intent = new Intent(popup, ShortcutGateway.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Copies the popup's starting extras so the gateway gets the same push data.
		intent.putExtras(popup.getIntent());
		popup.startActivity(intent);
		popup.finish();
	}

}
