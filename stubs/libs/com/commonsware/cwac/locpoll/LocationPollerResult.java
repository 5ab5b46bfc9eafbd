// Stand-in for CWAC LocationPoller's result wrapper: reads the fix out of the completion broadcast's extras.
package com.commonsware.cwac.locpoll;

import android.location.Location;
import android.os.Bundle;

public class LocationPollerResult {
	static final String KEY_LOCATION = "com.commonsware.cwac.locpoll.EXTRA_LOCATION";
	static final String KEY_LASTKNOWN = "com.commonsware.cwac.locpoll.EXTRA_LASTKNOWN";

	private final Bundle bundle;

	public LocationPollerResult(Bundle bundle) {
		this.bundle = bundle == null ? new Bundle() : bundle;
	}

	/** The fresh fix, or null when none came before the timeout. */
	public Location a() {
		return (Location) bundle.getParcelable(KEY_LOCATION);
	}

	/** The providers' last known location, sent when no fresh fix came; may be null. */
	public Location b() {
		return (Location) bundle.getParcelable(KEY_LASTKNOWN);
	}

	static void put(Bundle bundle, Location location, Location lastKnown) {
		bundle.putParcelable(KEY_LOCATION, location);
		bundle.putParcelable(KEY_LASTKNOWN, lastKnown);
	}
}
