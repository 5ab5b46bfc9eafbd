/*
 * Wraps a Google Maps GeoPoint, built from microdegree coordinates (degrees times 1,000,000) or
 * taken as given.
 */
package com.dorviro.ep.model;

import com.google.android.maps.GeoPoint;

public class GeoPoint2 {

    public final GeoPoint point;
    
    public GeoPoint2(int latitudeE6, int longitudeE6){
        this.point = new GeoPoint(latitudeE6, longitudeE6);
    }
    
    public GeoPoint2(GeoPoint point){
        this.point = point;
    }
    
    
}
