/*
 * Turns a passive location broadcast into a LocationClaimService request under that service's wake
 * lock. Broadcasts without a location are only logged.
 */
package com.dorviro.ep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.dorviro.ep.location.LocationClaimService;

public class PassiveLocationClaimReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Log.isLoggable("episode", Log.DEBUG)) Log.d("episode", "ActiveLocationClaimReceiver.onReceive: class=" + this.getClass().getName());
		
		Location location = null;
		// Only this key is read; without it, location stays null and control goes to the log
		// branch.
		if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
			location = (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
		}
		
		if (location != null) {
			if (Log.isLoggable("episode", Log.DEBUG)) Log.d("episode", "LocationClaimReceiver.onReceive: location != null");
			
			Intent service = new Intent(context, LocationClaimService.class);
			// Longitude comes first and latitude second, matching the indexes LocationClaimService
			// reads.
			service.putExtra("location", new double[] { location.getLongitude(), location.getLatitude() });
			LocationClaimService.startWithWakeLock(context, service);
		} else {
			if (Log.isLoggable("episode", Log.DEBUG)) Log.d("episode", "ActiveLocationClaimReceiver.onReceive: location == null");
		}
	}

}
