/*
 * Builds an AUTH request for a device and chatroom, paging 100 items by default with an optional
 * since marker.
 */
package com.dorviro.ep.request;

public class AuthRequest implements Request {
	public static final String SINCE_NO_HISTORY = "0";
	public String deviceId;
	public String chatroomId;
	public int limit = 100;
	private String since;

	public AuthRequest(String deviceId, String chatroomId) {
		this.deviceId = deviceId;
		this.chatroomId = chatroomId;
	}

	public String getSince() {
		return this.since;
	}

	public RequestType getType() {
		return RequestType.AUTH;
	}

	/**
	 * Any value other than "0", null included, raises limit to 200. Passing "0" leaves limit
	 * unchanged, so once raised it stays at 200.
	 */
	public void setSince(String since) {
		this.since = since;
		// a larger page is requested when continuing from an earlier point
		if (!"0".equals(since))
			this.limit = 200;
	}
}
