/*
 * Holds the full friend list, the list of updated friends and two new flags. The getters return
 * the stored lists themselves, which may be null.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FriendList implements Serializable {
	private static final long serialVersionUID = -1493540252872740167L;
	
	List<Friend> friends;
	/**
	 * Gson fills this field from the JSON key "update_friends".
	 */
	@SerializedName(value = "update_friends")
	List<Friend> updatedFriends;
	
	public boolean friendsNew;
	@SerializedName(value = "YMK_new")
	public boolean YMKNew;
	
	public List<Friend> getFriends() {
		return friends;
	}
	public List<Friend> getUpdatedFriends() {
		return updatedFriends;
	}
	@Override
	public String toString() {
		return "FriendList [updatedFriends=" + updatedFriends + ", friends=" + friends
				+ "]";
	}
	
	
}
