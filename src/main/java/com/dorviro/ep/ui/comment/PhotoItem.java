/*
 * Precomputes the display texts for one board photo: a short-format creation date and the comment
 * and like counts.
 */
package com.dorviro.ep.ui.comment;

import android.annotation.SuppressLint;

import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model2.BoardPhoto;

@SuppressLint("DefaultLocale")
class PhotoItem {

	BoardPhoto photo;
	String createdDateText, commentCountText, likedCountText, filename;

	PhotoItem(BoardPhoto photo) {
		this.photo = photo;
		filename = photo.getFilename();
		createdDateText = AppSession.formatTimestamp(photo.getCreateDate(),
				AppSession.shortDateFormat);
		// "%,3d" pads to at least three characters and groups thousands using the default locale:
		// 7 gives "  7", and 1234 gives "1,234" in an English locale.
		commentCountText = String.format("%,3d", photo.getCommentCount());
		likedCountText = String.format("%,3d", photo.getLikedCount());
	}
}
