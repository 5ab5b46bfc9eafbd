/*
 * ENTER event targeting the sender id in from.
 */
package com.dorviro.ep.response;

public class EnterResponse extends TargetedResponse {
	public ResponseType getResponseType() {
		return ResponseType.ENTER;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
