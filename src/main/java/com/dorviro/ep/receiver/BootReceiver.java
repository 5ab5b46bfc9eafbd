package com.dorviro.ep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.location.LocationClaimHelper;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		
		if (!AppPrefs.isInitialized(context)) return;
		
		if (AppPrefs.isLocationClaimEnabled(context)) {
			LocationClaimHelper.register(context);
		}
	}

}
