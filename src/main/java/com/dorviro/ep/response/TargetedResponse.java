/*
 * Base for events sent by one member. The target member it builds copies from, name and photoUrl.
 */
package com.dorviro.ep.response;

public abstract class TargetedResponse extends Response {
	public String from;
	public String name;
	public String photoUrl;

	public Member generateTargetMember() {
		Member m = new Member();
		m.userId = this.from;
		m.name = this.name;
		m.photoUrl = this.photoUrl;
		return m;
	}
}
