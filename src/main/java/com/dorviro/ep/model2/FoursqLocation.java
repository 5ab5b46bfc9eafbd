/*
 * Serializable location record that stores its coordinates as decimal strings and converts them to
 * and from integer microdegree points. toListString builds a one-line summary on its first call
 * and caches it in listString.
 */
package com.dorviro.ep.model2;

import com.google.android.maps.GeoPoint;
import com.dorviro.ep.model.GeoPoint2;

import java.io.Serializable;

public class FoursqLocation implements Serializable {
	private static final long serialVersionUID = 3757937740321407655L;

	private String address, crossStreet, lat, lng, city, state, country, cc;
	private int distance;
	private String listString = null;
	
	/**
	 * Sets only lat and lng, so the other strings stay null and distance stays 0. For example,
	 * latitudeE6 35681236 becomes "35.681236".
	 */
	public static FoursqLocation fromGeoPoint(GeoPoint geoPoint){
		FoursqLocation l = new FoursqLocation();
		l.lat = Double.toString(geoPoint.getLatitudeE6() / 1e6);
		l.lng = Double.toString(geoPoint.getLongitudeE6() / 1e6);
		return l;
	}

	public String getAddress() {
		return address;
	}

	public String getCc() {
		return cc;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getCrossStreet() {
		return crossStreet;
	}

	public int getDistance() {
		return distance;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getState() {
		return state;
	}
	
	/**
	 * Parses each string and multiplies it by 1e6, and the int cast truncates toward zero. Throws
	 * if lat or lng is null or not numeric.
	 */
	public GeoPoint2 toGeoPoint(){
		return new GeoPoint2((int) (Double.parseDouble(lat) * 1e6), (int) (Double.parseDouble(lng) * 1e6));
	}

	public String toListString(){
		// The summary is built only once and then reused on every later call.
		if (listString == null){
			listString = String.format("%s %s %s ( %d m )", city, crossStreet, address, distance);
		}
		return listString;
	}
	
	@Override
	public String toString() {
		return "FoursqLocation [address=" + address + ", crossStreet="
				+ crossStreet + ", lat=" + lat + ", lng=" + lng + ", distance="
				+ distance + ", city=" + city + ", state=" + state
				+ ", country=" + country + ", cc=" + cc + "]";
	}
}
