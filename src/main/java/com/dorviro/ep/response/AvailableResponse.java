/*
 * AVAILABLE event whose target member id is the sender in from.
 */
package com.dorviro.ep.response;

public class AvailableResponse extends TargetedResponse {
	public ResponseType getResponseType() {
		return ResponseType.AVAILABLE;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
