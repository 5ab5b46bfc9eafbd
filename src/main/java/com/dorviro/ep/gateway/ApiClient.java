package com.dorviro.ep.gateway;

import android.content.Context;

import com.dorviro.ep.AppConstants;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.util.HttpClientFactory;

import lombok.SneakyThrows;

public class ApiClient {
	/**
	 * The same value is sent in both the Episode-Agent and user-agent headers.
	 */
	public static final String USER_AGENT = "Episode-android" + AppConstants.VERSION;
	
  private static org.a.c.d httpClient = null;
  
	public static <T> T executeRequest(String path, org.a.d.h<String, String> params, Class<T> clazz) {
    return executeRequest(path, params, true, clazz);
  }

	@SneakyThrows
	public static <T> T executeRequest(String path, org.a.d.h<String ,String> params, boolean nocache, Class<T> clazz) {
		try {
			org.a.c.d headers = createHeaders();
			String url = EpisodeApplication.settings.getConfig().apiUrl + path;
			Context appCtx = EpisodeApplication.getAppContext();

			// Null params are replaced, so callers may pass null.
			params = (params != null) ? params : new org.a.d.g<String, String>();
			if (nocache && !params.containsKey("device_id")) {
				params.a("device_id", AppPrefs.getStringPref(appCtx, "ep_device_id"));
			}
			
			org.a.c.c<org.a.d.h<String, String>> body = new org.a.c.c<org.a.d.h<String, String>>(params, headers);
			
			return HttpClientFactory.newClient(EpisodeApplication.getAppContext()).a(url, org.a.c.g.POST, body, clazz).b();
		} catch (org.a.e.a.f restError) {
			throw new EpRestApiError(restError);
		}
	}
	
	public static org.a.c.d createHeaders() {
		org.a.c.d headers = new org.a.c.d();
		headers.b("Episode-Agent", USER_AGENT);
		headers.b("ep-version", "1");
		headers.b("user-agent", USER_AGENT);
		
		return headers;
	}
}
