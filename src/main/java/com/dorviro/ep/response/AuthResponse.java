/*
 * Reply to AUTH, carrying the current user, member list, messages and an alert flag. The messages
 * field carries @GsonExclude. It names no target member, so both target methods return null.
 * toString leaves out alert.
 */
package com.dorviro.ep.response;

import java.util.ArrayList;

import com.dorviro.util.GsonExclude;

public class AuthResponse extends Response {
	public Member user;
	public ArrayList<Member> members;

	@GsonExclude
	public ArrayList<Response> messages;
	public boolean alert;

	public Member generateTargetMember() {
		return null;
	}

	public ResponseType getResponseType() {
		return ResponseType.AUTH;
	}

	public String getTargetMemberId() {
		return null;
	}

	public String toString() {
		return "AuthResponse [status=" + this.status + ", user=" + this.user
				+ ", members=" + this.members + ", messages=" + this.messages
				+ "]";
	}
}
