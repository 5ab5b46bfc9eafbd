/*
 * Shows one Location2, passed in as an intent extra, on a map: centred at the default zoom, marked
 * with a pin and labelled in a text view. A MyLocationOverlay adds the device position; it is
 * enabled in onResume and disabled in onPause, so it only updates while the screen is in the
 * foreground.
 */
package com.dorviro.ep.activity.group.board;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseMapActivity;
import com.dorviro.ep.model2.Location2;
import com.dorviro.ep.ui.view.ItemOverlay;
import com.dorviro.util.CommonUtil;

import java.util.List;

import roboguice.inject.InjectExtra;

public class CheckInView extends BaseMapActivity {

	/**
	 * Stores the location under the "location" key, the same key the injected field reads, so
	 * launching through this method keeps the two in step.
	 */
	public static Intent createIntent(Activity context, Location2 loc){
		Intent intent = new Intent(context, CheckInView.class);
		intent.putExtra("location", loc);
		return intent;
	}
	
	/**
	 * Injected before onCreate runs; onCreate dereferences it with no null check, so a launch
	 * without this extra fails there.
	 */
	@InjectExtra("location") Location2 location;
	
	MapView mapView;
	List<Overlay> overlays;
	MyLocationOverlay myLocationOverlay;
	ItemOverlay pinOverlay;
	
	@Override
	public String getScreenName() {
		return null;
	}
	
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_check_in_view);
		
		// get map 
		mapView = (MapView) findViewById(R.id.map);
		overlays = mapView.getOverlays();
		
		GeoPoint gp = location.getGeoPoint();
		String name = location.getName();
		// Label fallback: use the name, then the address if the name is blank, then an empty
		// string, so the text view and the pin title always get a string.
		if(CommonUtil.isBlank(name)){
			name = location.getAddress();
		}
		if(CommonUtil.isBlank(name)){
			name = "";
		}
		
		// location textview
		TextView locTv = (TextView) findViewById(R.id.loc_tv);
		locTv.setText(name);
		
		// move to current button
		findViewById(R.id.move_to_curr_btn).setOnClickListener(new CheckInCenterListener(this, gp));
		
		// hide search button
		Button searchBtn = (Button) findViewById(R.id.show_search_view_btn);
		// The shared layout's search button is blanked and made invisible, which keeps its space
		// in the layout.
		searchBtn.setText("");
		searchBtn.setVisibility(View.INVISIBLE);

		
		// center the map on the location
		mapView.getController().setCenter(gp);
		mapView.getController().setZoom(DEFAULT_ZOOM);
		
		// display pin
        OverlayItem item = new OverlayItem(gp, name, "snippet");
		pinOverlay = new ItemOverlay(getResources().getDrawable(R.drawable.icon_pin));
		pinOverlay.addItem(item);

		// current location overlay
		myLocationOverlay = new MyLocationOverlay(this, mapView);	
		
		// The pin overlay is added after the location overlay, so the map draws the pin on top.
		overlays.add(myLocationOverlay);
		overlays.add(pinOverlay);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while paused; onResume turns them back on.
		myLocationOverlay.disableMyLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myLocationOverlay.enableMyLocation();
	}
}
