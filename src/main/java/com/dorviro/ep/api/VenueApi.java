/*
 * Looks up and adds venues. One search goes directly to the Foursquare venue search service with
 * its own RestTemplate; the other two calls go through the app server. Coordinates come from a
 * GeoPoint in millionths of a degree and are divided by 1E6 before they are sent.
 */
package com.dorviro.ep.api;

import com.google.android.maps.GeoPoint;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.ServerEnvironment;
import com.dorviro.ep.model2.ResponseEnvelope;
import com.dorviro.ep.model2.Venue;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class VenueApi {

	public static List<Venue> searchNearbyVenues(GeoPoint geoPoint, String searchQuery) {
		// The braces in the URL template are filled from the map below by RestTemplate's URI
		// variable expansion.
		String url = ServerEnvironment.onLocal("https://api.foursquare.com/v2/venues/search?ll={ll}&limit={limit}&intent={intent}&&radius={radius}&client_id={client_id}&client_secret={client_secret}&v={v}&query={query}");

		Class<ResponseEnvelope> responseType = ResponseEnvelope.class;
		
		// Today's date in yyyyMMdd form is sent as the v parameter.
		String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());

		RestTemplate restTemplate = HttpClientFactory.newClient(EpisodeApplication.getAppContext());

		// A latitude of 37566535 millionths becomes 37.566535; the search is fixed at 10 results,
		// intent checkin and radius 30000.
		ResponseEnvelope response = restTemplate.getForEntity(
				url,
				responseType,
				CommonUtil.mapOf("ll", geoPoint.getLatitudeE6() / 1E6 + "," + geoPoint.getLongitudeE6() / 1E6, "limit", 10, "intent", "checkin", "radius", 30000,
						"client_id", "YOUR_FOURSQUARE_CLIENT_ID", "client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET", "v", dateStr, "query", searchQuery))
				.getBody();

		// Only the venue list inside the envelope is returned.
		List<Venue> venues = response.getResponse().getVenues();
		
		return venues;
	}

	public static void addVenue(Venue newVenue) {
		MultiValueMap requestVars = HttpClientFactory.createMap("location_name", newVenue.getName(), "longitude", newVenue.getLocation().getLng(), "latitude",
				newVenue.getLocation().getLat());

		ApiClient.executeRequest("/add_foursquare_venue", requestVars, HashMap.class);
	}

	public static List<Venue> searchServerVenues(GeoPoint geoPoint, String searchQuery) {
		// Longitude comes first here, with the same 1E6 scaling as the direct search.
		final MultiValueMap requestMap = HttpClientFactory.createMap("longitude", Double.toString(geoPoint.getLongitudeE6() / 1E6), "latitude",
				Double.toString(geoPoint.getLatitudeE6() / 1E6), "query", searchQuery);
	
		ResponseEnvelope response = ApiClient.executeRequest("/search_foursquare_venue", requestMap, ResponseEnvelope.class);
	
		return response.getResponse().getVenues();
	}

}
