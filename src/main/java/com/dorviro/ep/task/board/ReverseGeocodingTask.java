/*
 * Turns a map point into a short place label made of the first two non-blank address parts of the
 * geocoder's first result. Up to three lookups are tried, and the task fails with an exception
 * when none yields a label.
 */
package com.dorviro.ep.task.board;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.model.GeoPoint2;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;
import com.dorviro.util.CommonUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

public class ReverseGeocodingTask extends BaseTask<String> {
	private GeoPoint point;
	
	public ReverseGeocodingTask(Context context, GeoPoint point) {
		super(context, TaskType.TASK_REVERSE_GEOCODING);
		this.point = point;
	}

	public ReverseGeocodingTask(Context context, GeoPoint2 geoPoint) {
		// Uses the GeoPoint wrapped inside GeoPoint2.
		this(context, geoPoint.point);
	}

	private String lookupAddress(Geocoder coder, double lat, double lng) throws IOException {
		List<Address> addresses = coder.getFromLocation(lat, lng, 10);
		
		if (addresses != null) {
			Address addr = addresses.get(0);
			// Parts run from street to country, and the first two non-blank ones form the label.
			// E.g. blank street, "Springfield", blank, "Illinois" gives "Springfield Illinois".
			String[] addrs = new String[] { addr.getThoroughfare(), addr.getLocality(), addr.getSubAdminArea(), addr.getAdminArea(), addr.getCountryName() };
			StringBuilder sb = new StringBuilder();
			int count = 0;
			
			for (String a : addrs) {
				if (!CommonUtil.isBlank(a)) {
					sb.append(a + " ");
					
					if (++count == 2) {
						break;
					}
				}
			}
			
			if (count == 2) {
				// Removes the trailing space after the second part.
				sb.deleteCharAt(sb.length()-1);
				return sb.toString();
			}
		}
		
		// Also reached when fewer than two non-blank parts exist.
		return null;	
	}
		
	@Override
	@SneakyThrows
	protected String runTask() {
		Geocoder coder = new Geocoder(EpisodeApplication.getAppContext(), Locale.getDefault());
		double lat = (double)point.getLatitudeE6() / 1E6;
		double lng = (double)point.getLongitudeE6() / 1E6;
		String text;

		int retry = 3;
		// The loop body runs three times, with retry at 2, 1, then 0. A blank result or any
		// throwable counts as a failed attempt.
		while (--retry >= 0) {
			try {
				text = lookupAddress(coder, lat, lng);
				if (!CommonUtil.isBlank(text)) {
					return text;
				} else {
					Log.w("episode", "ReverseGeocodingTask.runTask: value is null. retry.");
				}
			} catch (Throwable err) {
				Log.w("episode", "ReverseGeocodingTask.runTask: failed to reverse geocoding. retry. count =" + retry);
			}
		}
			
		// @SneakyThrows lets this checked exception leave runTask undeclared.
		throw new Exception("failed to reverse geocoding");
	}
}
