/*
 * Puts a bitmap into the owning create-group fragment's cover view, whether it was freshly loaded
 * or served from cache, and asks the view to lay out again for the new drawable.
 */
package com.dorviro.ep.ui.comment;

import android.graphics.drawable.BitmapDrawable;

import com.dorviro.util.image.EmptyLoadCallback;

class CoverImageCallback extends EmptyLoadCallback {

	final CreateGroupFragment owner;

	CoverImageCallback(CreateGroupFragment owner) {
		this.owner = owner;
	}

	private void showCover(BitmapDrawable drawble) {
		owner.coverView.setImageDrawable(drawble);
		owner.coverView.requestLayout();
	}

	@Override
	public void onLoaded(BitmapDrawable drawble) {
		showCover(drawble);
	}

	@Override
	public void onCached(BitmapDrawable drawable) {
		showCover(drawable);
	}
}
