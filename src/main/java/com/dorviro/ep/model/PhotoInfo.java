/*
 * Describes a chosen photo by its path or URI, whether it came from Facebook, and an optional
 * photo key. isEmpty checks only the path and isPreset checks only the key, so a photo can have a
 * key and no path. The two-string constructor always marks the photo as not from Facebook.
 */
package com.dorviro.ep.model;

import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long	serialVersionUID	= -1756778511295062248L;

	public final boolean			isFacebookImg;

	public final String				photoPath;
	/**
	 * The only mutable field; the flag and path are fixed at construction.
	 */
	private String						photoKey;

	public PhotoInfo(boolean isFacebookImg_, String uri) {
		isFacebookImg = isFacebookImg_;
		photoPath = uri;
	}

	public PhotoInfo(String photoPath_, String photoKey_) {
		isFacebookImg = false;
		photoPath = photoPath_;
		photoKey = photoKey_;
	}

	public String getPhotoKey() {
		return photoKey;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public boolean isEmpty() {
		return CommonUtil.isBlank(photoPath);
	}

	public boolean isFacebookImg() {
		return isFacebookImg;
	}

	public boolean isPreset() {
		return !CommonUtil.isBlank(photoKey);
	}

	public void setPhotoKey(String photoKey_) {
		photoKey = photoKey_;
	}
}
