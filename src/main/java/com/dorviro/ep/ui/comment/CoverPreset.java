/*
 * Holds one preset cover image: its URL, an image target for loading it, and its 1-based position.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.UrlPhoto;

class CoverPreset {
	private int index;
	UrlPhoto coverPhoto;
	String photoUrl;

	CoverPreset(String photoUrl, int index) {
		coverPhoto = new UrlPhoto(photoUrl, ImageType.GROUP_COVER);
		this.photoUrl = photoUrl;
		this.index = index;
	}

	/**
	 * Zero-pads to two digits: index 3 gives cover_03, 12 gives cover_12, and 100 gives cover_100.
	 */
	public String getCoverKey() {
		return String.format("cover_%02d", index);
	}
}
