/*
 * Unread markers: new-content flags, a count, lists of unread ids and per-group updates.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UnreadCounts implements Serializable {	
	private static final long serialVersionUID = -8410930168797367344L;
	@SuppressWarnings("unused")
	public boolean meNew;
	@SuppressWarnings("unused")
	public boolean friendsNew;
	@SuppressWarnings("unused")
	public boolean groupNew;
	@SuppressWarnings("unused")
	public int newCount;
	@SuppressWarnings("unused")
	public ArrayList<String> unreadFriends;
	/**
	 * Filled from the JSON key unread_YMKs.
	 */
	@SuppressWarnings("unused")
	@SerializedName(value="unread_YMKs")
	public ArrayList<String> unreadYMKs;
	
	/**
	 * Filled from the JSON key YMK_new.
	 */
	@SuppressWarnings("unused")
	@SerializedName(value="YMK_new")
	public boolean YMKNew;
	
	/**
	 * One GroupUpdate for each group with unread activity.
	 */
	@SuppressWarnings("unused")
	public ArrayList<GroupUpdate> unreadGroups;
	
	public UnreadCounts() {

	}
}
