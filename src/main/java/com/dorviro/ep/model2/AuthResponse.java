package com.dorviro.ep.model2;

/**
 * Result of /create_user and /login (and of a Facebook account that is already signed up): the
 * session's device id, the user's id and name, and the inherited Facebook flags.
 */
public class AuthResponse extends FbSessionInfo {
	private String deviceId;
	private String userId;
	private String name;
	
	public AuthResponse() {
	}
	
	public AuthResponse(String deviceId, String userId, String name) {
		this.deviceId = deviceId;
		this.userId = userId;
		this.name = name;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getName() {
		return name;
	}
}
