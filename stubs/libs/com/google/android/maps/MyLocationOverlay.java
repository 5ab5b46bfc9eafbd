// Stand-in for the Google Maps v1 add-on's MyLocationOverlay: only remembers whether it is enabled.
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	final MapView mapView;
	boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}
}
