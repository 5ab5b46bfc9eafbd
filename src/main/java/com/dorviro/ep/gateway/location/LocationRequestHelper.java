package com.dorviro.ep.gateway.location;

import android.content.Context;
import android.location.LocationManager;

/**
 * Creates the LocationFinder for the system location service.
 */
public class LocationRequestHelper {

	public static LocationFinder create(Context context) {
		return create((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	}

	public static LocationFinder create(LocationManager locationManager) {
		return new LocationFinder(locationManager);
	}
}
