package com.dorviro.ep.gateway.location;

import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Reads the best last known location and requests updates from the enabled providers for one
 * listener at a time.
 */
public class LocationFinder {
	private static final long UPDATE_MIN_TIME = 10000L;
	private static final float UPDATE_MIN_DISTANCE = 10f;

	private final LocationManager locationManager;
	private LocationListener listener;

	LocationFinder(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	/**
	 * The most accurate last known fix of any provider that is newer than minTime and within
	 * maxAccuracy metres, or null when there is none.
	 */
	public Location getLastLocation(int maxAccuracy, long minTime) {
		Location best = null;
		for (String provider : locationManager.getAllProviders()) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location == null || location.getTime() < minTime || location.getAccuracy() > maxAccuracy) {
				continue;
			}
			if (best == null || location.getAccuracy() < best.getAccuracy()) {
				best = location;
			}
		}
		return best;
	}

	/**
	 * Sends updates of every enabled provider except the passive one to the listener, in place of
	 * the previous listener.
	 */
	public void requestLocationUpdates(LocationListener listener) {
		stop();
		this.listener = listener;
		for (String provider : locationManager.getProviders(true)) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
				locationManager.requestLocationUpdates(provider, UPDATE_MIN_TIME, UPDATE_MIN_DISTANCE, listener);
			}
		}
	}

	public void stop() {
		if (listener != null) {
			locationManager.removeUpdates(listener);
			listener = null;
		}
	}

	/**
	 * Broadcasts the fixes that other apps request to the intent, without asking for any itself.
	 */
	public void requestPassiveUpdates(long minTime, float minDistance, PendingIntent intent) {
		locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minTime, minDistance, intent);
	}
}
