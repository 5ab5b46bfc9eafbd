/*
 * Plain holder for a member's name, user id and photo URL, built by the generateTargetMember
 * methods.
 */
package com.dorviro.ep.response;

public class Member {
	public String name;
	public String userId;
	public String photoUrl;
}
