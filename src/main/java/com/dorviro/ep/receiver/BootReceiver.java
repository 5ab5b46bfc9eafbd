/*
 * Re-registers location claiming when it receives a broadcast, but only if the app has run once
 * and location notifications are enabled; otherwise it does nothing.
 */
package com.dorviro.ep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.location.LocationClaimHelper;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		
		if (!AppPrefs.isRunOnce(context)) return;
		
		if (AppPrefs.isNotiLocationEnabled(context)) {
			LocationClaimHelper.register(context);
		}
	}

}
