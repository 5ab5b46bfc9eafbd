/*
 * Sends a longitude and a latitude, each as Double.toString text, to the check-in location
 * endpoint and drops the reply.
 */
package com.dorviro.ep.api;

import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.util.HttpClientFactory;

import java.util.HashMap;

import org.springframework.util.MultiValueMap;

public class CheckinApi {

	public static void checkCheckinLocations(double lng, double lat) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("longitude",
				Double.toString(lng), "latitude",
				Double.toString(lat));

		ApiClient.executeRequest("/check_checkin_locations", requestParams,
				HashMap.class);
	}

}
