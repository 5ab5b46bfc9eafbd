/*
 * Friend entry that adds a recent status, a newly-added flag and a locally set updated flag to
 * SimpleMember.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 友達を表すクラス。
 */
public class Friend extends SimpleMember implements Serializable {
	private static final long serialVersionUID = 2607392279815844824L;
	private boolean isUpdated = false;
	private String recentStatus;
	/**
	 * Gson reads the JSON key "new" into this field, because new is a Java keyword and cannot be
	 * used as a field name.
	 */
	@SerializedName(value = "new")
	private boolean isNewlyAddedFriend;
	
	public String getRecentStatus() {
		return recentStatus;
	}
	public boolean isNewlyAddedFriend(){
		return isNewlyAddedFriend;
	}

	public boolean isUpdated() {
		return isUpdated;
	}
	public void setIsUpdatedFriend(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}
	@Override
	public String toString() {
		return "Friend [recentStatus=" + recentStatus
				+ ", isNewlyAddedFriend=" + isNewlyAddedFriend  + "]";
	}
}
