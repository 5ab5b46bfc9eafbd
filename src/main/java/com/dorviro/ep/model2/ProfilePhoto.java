/*
 * Serializable record of a profile's name, photo URL, background references and list of Photo
 * entries, all read through getters.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;
import java.util.List;

public class ProfilePhoto implements Serializable {
	private static final long serialVersionUID = -6110248324211851767L;
	private String name, photoUrl, profileBg, profileBgUrl;
	private List<Photo> photos;
	
	/**
	 * Static accessor that returns the serialVersionUID constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getName() {
		return name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this object.
	 */
	public List<Photo> getPhotos() {
		return photos;
	}

	public String getProfileBg() {
		return profileBg;
	}

	public String getProfileBgUrl() {
		return profileBgUrl;
	}

	@Override
	public String toString() {
		return "ProfilePhoto [name=" + name + ", photoUrl=" + photoUrl
				+ ", profileBackground=" + profileBg
				+ ", profileBackgroundUrl=" + profileBgUrl + ", photos="
				+ photos + "]";
	}
}
