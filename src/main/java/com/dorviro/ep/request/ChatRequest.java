/*
 * Outgoing chat message text, reported as a CHAT request.
 */
package com.dorviro.ep.request;

public class ChatRequest implements Request {
	public String message;

	public RequestType getType() {
		return RequestType.CHAT;
	}
}
