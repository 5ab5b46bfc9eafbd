/*
 * Carries the same message field as ChatRequest but reports SHOUT.
 */
package com.dorviro.ep.request;

public class ShoutRequest extends ChatRequest {
	public RequestType getType() {
		return RequestType.SHOUT;
	}
}
