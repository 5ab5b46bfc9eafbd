/*
 * JOIN event targeting the sender id in from.
 */
package com.dorviro.ep.response;

public class JoinResponse extends TargetedResponse {
	public ResponseType getResponseType() {
		return ResponseType.JOIN;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
