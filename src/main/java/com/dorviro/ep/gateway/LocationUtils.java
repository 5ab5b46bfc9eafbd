/*
 * Converts Android locations to micro-degree GeoPoint2 values and picks a location provider.
 */
package com.dorviro.ep.gateway;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.dorviro.ep.model.GeoPoint2;

public class LocationUtils {
	public static GeoPoint2 toGeoPoint(Location location) {
		// Scales degrees by a million and truncates toward zero, e.g. 37.5665009 becomes 37566500.
		return new GeoPoint2((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
	}
	
	public static String getBestProvider(LocationManager mgr) {
		Criteria crt = new Criteria();
		crt.setAccuracy(Criteria.NO_REQUIREMENT);
		// Returns null when no provider is enabled.
		return mgr.getBestProvider(crt, true);
	}
}
