/*
 * Reply of the invite call: the invited ids and the remainInviteNum count.
 */
package com.dorviro.ep.model;

public class InviteInfo {

	public String[] invitedIds;
	public int remainInviteNum;
}
