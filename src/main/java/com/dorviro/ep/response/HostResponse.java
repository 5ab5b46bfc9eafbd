/*
 * HOST event. Its target member takes from and name, but unlike TargetedResponse it leaves
 * photoUrl null.
 */
package com.dorviro.ep.response;

public class HostResponse extends TargetedResponse {
	public Member generateTargetMember() {
		Member m = new Member();
		m.userId = this.from;
		m.name = this.name;
		return m;
	}

	public ResponseType getResponseType() {
		return ResponseType.HOST;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
