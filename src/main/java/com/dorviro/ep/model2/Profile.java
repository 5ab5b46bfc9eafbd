/*
 * Serializable profile record with a name, photo references, phone, user id, a comment-writable
 * flag, a flag read from is_YMK and a list of TodayTalk statuses, all exposed read-only through
 * getters.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Profile implements Serializable {
	private static final long serialVersionUID = 4625793658648981211L;

	private String name, photoFile, photoUrl, phone, userId;
	private boolean commentWritable;
	/**
	 * Gson reads this field from the JSON key "is_YMK".
	 */
	@SerializedName(value = "is_YMK")
	private boolean isYMK;
	/**
	 * May be null, and the getter returns this list itself.
	 */
	private List<TodayTalk> todayStatuses;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhotoFile() {
		return photoFile;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public List<TodayTalk> getTodayStatuses() {
		return todayStatuses;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isCommentWritable() {
		return commentWritable;
	}

	public boolean isYMK() {
		return isYMK;
	}

	@Override
	public String toString() {
		return "Profile [name=" + name + ", photoFile=" + photoFile + ", photoUrl=" + photoUrl + ", commentWritable=" + commentWritable + ", phone="
				+ phone + ", isYMK=" + isYMK + ", todayStatuses=" + todayStatuses + "]";
	}
}
