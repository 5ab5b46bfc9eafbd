/*
 * One photo entry with a file name, a URL and a creation time. The two-argument constructor stamps
 * the time itself.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;

/**
 * ProfilePhotoクラスで使う、１枚ぶんの写真を表すクラス。
 */
public class Photo implements Serializable {
	private static final long serialVersionUID = -2384873517438634709L;

	private String photoFile, photoUrl, createDate;

	public Photo() {
	}

	public Photo(String photoUrl, String photoFile) {
		this.photoUrl = photoUrl;
		this.photoFile = photoFile;
		// Seconds since the epoch with six decimals. For example, 1500000000123 ms gives
		// "1500000000.123000". The default locale sets the decimal mark.
		this.createDate = String.format("%1.6f", System.currentTimeMillis() / 1000d);
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getPhotoFile() {
		return photoFile;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	@Override
	public String toString() {
		return "Photo [photoFile=" + photoFile + ", photoUrl=" + photoUrl + ", createDate=" + createDate + "]";
	}

}
