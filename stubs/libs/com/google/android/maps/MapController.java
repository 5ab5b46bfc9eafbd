// Stand-in for the Google Maps v1 add-on's MapController: records the centre and zoom of its MapView.
package com.google.android.maps;

public class MapController {
	GeoPoint center;
	int zoom = 1;

	MapController() {
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	/**
	 * No animation: the centre moves at once.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}
}
