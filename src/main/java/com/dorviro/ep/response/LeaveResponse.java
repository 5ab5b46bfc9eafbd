/*
 * LEAVE event targeting the sender id in from.
 */
package com.dorviro.ep.response;

public class LeaveResponse extends TargetedResponse {
	public ResponseType getResponseType() {
		return ResponseType.LEAVE;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
