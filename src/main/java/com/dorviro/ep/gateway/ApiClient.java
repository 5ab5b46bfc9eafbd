/*
 * Sends POST requests to the configured environment's base URL and returns the response body
 * mapped to the requested class. Each call builds fresh headers and may add the stored device id
 * to the parameters. The exchange runs through a client from HttpClientFactory, and HTTP status
 * errors from the server are rethrown as EpRestApiError.
 */
package com.dorviro.ep.gateway;

import android.content.Context;

import com.dorviro.ep.AppConstants;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.util.HttpClientFactory;

import lombok.SneakyThrows;

public class ApiClient {
	public static final String USER_AGENT = "Episode-android" + AppConstants.userAgent;
	
  private static org.springframework.http.HttpHeaders httpClient = null;
  
	public static <T> T executeRequest(String path, org.springframework.util.MultiValueMap<String, String> params, Class<T> clazz) {
    // Defaults nocache to true, so the stored device id is added unless the caller already set
    // one.
    return executeRequest(path, params, true, clazz);
  }

	@SneakyThrows
	public static <T> T executeRequest(String path, org.springframework.util.MultiValueMap<String ,String> params, boolean nocache, Class<T> clazz) {
		try {
			org.springframework.http.HttpHeaders headers = createHeaders();
			String url = EpisodeApplication.settings.getEnvironment().baseUrl + path;
			Context appCtx = EpisodeApplication.getAppContext();

			// A null map is replaced by an empty one. A non-null map is the caller's own object,
			// and the device_id entry is added to it in place.
			params = (params != null) ? params : new org.springframework.util.LinkedMultiValueMap<String, String>();
			// A device_id the caller already put in the map is kept. Otherwise it is filled from
			// the "ep_device_id" preference, and only when nocache is true.
			if (nocache && !params.containsKey("device_id")) {
				params.add("device_id", AppPrefs.getStringPref(appCtx, "ep_device_id"));
			}
			
			org.springframework.http.HttpEntity<org.springframework.util.MultiValueMap<String, String>> body = new org.springframework.http.HttpEntity<org.springframework.util.MultiValueMap<String, String>>(params, headers);
			
			return HttpClientFactory.newClient(EpisodeApplication.getAppContext()).exchange(url, org.springframework.http.HttpMethod.POST, body, clazz).getBody();
		} catch (org.springframework.web.client.HttpStatusCodeException restError) {
			// Only status-code failures are wrapped; any other error from the client propagates
			// unchanged.
			throw new EpRestApiError(restError);
		}
	}
	
	public static org.springframework.http.HttpHeaders createHeaders() {
		org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
		// The custom agent header and the standard user-agent header carry the same string.
		headers.add("Episode-Agent", USER_AGENT);
		headers.add("ep-version", "1");
		headers.add("user-agent", USER_AGENT);
		
		return headers;
	}
}
