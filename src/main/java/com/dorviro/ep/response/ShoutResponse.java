/*
 * SHOUT event: a ChatResponse that reports the SHOUT type.
 */
package com.dorviro.ep.response;

public class ShoutResponse extends ChatResponse {
	public ResponseType getResponseType() {
		return ResponseType.SHOUT;
	}
}
