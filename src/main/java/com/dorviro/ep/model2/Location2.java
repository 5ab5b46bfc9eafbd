/*
 * A place as decimal latitude and longitude strings, with name, address, a map photo URL and a
 * venue registration flag. One constructor builds it from a GeoPoint2. getGeoPoint turns the
 * strings back into a GeoPoint. The empty constructor is for GSON.
 */
package com.dorviro.ep.model2;

import com.google.android.maps.GeoPoint;
import com.dorviro.ep.model.GeoPoint2;
import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class Location2 implements Serializable {

	private static final long serialVersionUID = -3097077283326359623L;
	private String longitude;
	private String latitude;
	private String name;
	private String address;
	private boolean venueRegisterRequired;
	private String mapPhotoUrl;
	
	// default constructor for GSON use
	public Location2() {}
	
	public Location2(GeoPoint2 geoPoint, String locName, String locAdr, boolean shouldRegisterLocation) {
		GeoPoint point = geoPoint.point;
		
		// E6 values are millionths of a degree, so 37566535 becomes "37.566535".
		latitude = Double.toString(point.getLatitudeE6() / 1E6);
		longitude = Double.toString(point.getLongitudeE6() / 1E6);
		
		name = locName;
		address = locAdr;
		// Shows whether this place should be registered as a new venue.
		venueRegisterRequired = shouldRegisterLocation;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getDisplayName() {
		// Prefers the name, then the address, and if both are blank gives "".
		return (!CommonUtil.isBlank(name))?name: (!CommonUtil.isBlank(address)) ? address: "";
	}
	
	public GeoPoint getGeoPoint() {
		// Multiplies back by a million. The int cast drops any fraction left over. latitude and
		// longitude must hold number strings.
		return new GeoPoint(
				(int) (Double.parseDouble(latitude)*1E6),
				(int) (Double.parseDouble(longitude)*1E6));
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	public String getMapPhotoUrl() {
		return mapPhotoUrl;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isVenueRegisterRequired() {
		return venueRegisterRequired;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	@Override
	public String toString() {
		// The address is not included in this text.
		return "Location [longitude=" + longitude + ", latitude=" + latitude
				+ ", name=" + name + ", mapPhotoUrl=" + mapPhotoUrl
				+ ", venueRegisterRequired=" + venueRegisterRequired + "]";
	}
	

	
}
