/*
 * Registers the device's push token with the server, always labelled with device type "ANDROID";
 * clearing a token makes no request.
 */
package com.dorviro.ep.api;

import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.util.HttpClientFactory;

import java.util.HashMap;

import org.springframework.util.MultiValueMap;

public class DeviceApi {

	public static void updateDeviceToken(String deviceToken) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("device_type", "ANDROID", "device_token", deviceToken);

		ApiClient.executeRequest("/update_device_token", requestParams, HashMap.class);
	}
	
	public static void clearDeviceToken(String userId) {
		// intentionally does nothing
	}

}
