/*
 * AWAY event with its own from field. The target member it builds carries only that user id, with
 * no name or photo.
 */
package com.dorviro.ep.response;

public class AwayResponse extends Response {
	public String from;

	public Member generateTargetMember() {
		Member m = new Member();
		m.userId = this.from;
		return m;
	}

	public ResponseType getResponseType() {
		return ResponseType.AWAY;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
