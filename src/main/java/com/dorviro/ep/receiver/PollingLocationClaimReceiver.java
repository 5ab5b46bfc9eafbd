/*
 * Handles the LocationPoller completion broadcast. If the user has logged out, it removes all
 * location registrations and stops. Otherwise it forwards the longitude and latitude of the
 * result's location to LocationClaimService under a wake lock.
 */
package com.dorviro.ep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.commonsware.cwac.locpoll.LocationPollerResult;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.location.LocationClaimHelper;
import com.dorviro.ep.location.LocationClaimService;

public class PollingLocationClaimReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (! AppPrefs.isLoggedIn(context)) {
			LocationClaimHelper.unregister(context);
			return;
		}
		
		// Intentからロケーション情報を取得
		Bundle extras = intent.getExtras();
		
		LocationPollerResult extra = new LocationPollerResult(extras);
		
		Location location = extra.a();
		if (location == null) {
			// The second accessor is used only when the first returns null; if both are null, no
			// service is started.
			location =  extra.b();
		}
		
		if (location != null) {
			Intent service = new Intent(context, LocationClaimService.class);
			service.putExtra("location", new double[] { location.getLongitude(), location.getLatitude() });
			LocationClaimService.startWithWakeLock(context, service);
		}
	}

}
