/*
 * ERROR event carrying an errno string. It has no target member, so both target methods return
 * null.
 */
package com.dorviro.ep.response;

public class ErrorResponse extends Response {
	public String errno;

	public Member generateTargetMember() {
		return null;
	}

	public ResponseType getResponseType() {
		return ResponseType.ERROR;
	}

	public String getTargetMemberId() {
		return null;
	}
}
