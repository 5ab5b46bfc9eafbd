package com.dorviro.ep.gateway.location;

import android.app.AlarmManager;

/**
 * Times (ms) and distances (m) for the location requests.
 */
public class LocationConfig {
	/** Passive updates for the location claim: at most one per 15 minutes, after 100 m. */
	public static final long PASSIVE_MIN_TIME = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
	public static final float PASSIVE_MIN_DISTANCE = 100f;
	/** Interval of the location claim poller. */
	public static final long POLLING_INTERVAL = AlarmManager.INTERVAL_HOUR;
	/** A last known fix is used only when it is at least this accurate and not older than this. */
	public static final int LAST_LOCATION_ACCURACY = 500;
	public static final long LAST_LOCATION_MAX_AGE = 10 * 60 * 1000L;
}
