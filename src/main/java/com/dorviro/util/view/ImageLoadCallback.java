/*
 * Applies an asynchronous image load to an ImageView that a list may recycle. The adapter tags the
 * view with the key being loaded, and results are applied only while the tag still equals
 * expectedKey, so a late bitmap for an earlier row is dropped. At start, and on failure, the
 * placeholder is shown, or the image is cleared with resource id 0 when there is no placeholder.
 */
package com.dorviro.util.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.dorviro.util.image.EmptyLoadCallback;

public class ImageLoadCallback extends EmptyLoadCallback {
	final Drawable placeholder;
	final ImageView imageView;
	final String expectedKey;
	public ImageLoadCallback(Drawable placeholder, ImageView imageView, String expectedKey) {
		this.placeholder = placeholder;
		this.imageView = imageView;
		this.expectedKey = expectedKey;
	}

	private void setIfKeyMatches(BitmapDrawable drawable) {
		if (imageView.getTag().equals(expectedKey)) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// 加载过程中显示默认图片
		if (placeholder != null) {
			imageView.setImageDrawable(placeholder);
		} else {
			imageView.setImageResource(0);
		}
	}

	@Override
	public void onLoaded(BitmapDrawable drawable) {
		setIfKeyMatches(drawable);
	}

	@Override
	public void onFailed(Throwable t) {
		Log.d("ImageViewHolderAdapter", "ImageViewHolderAdapter.loadTargetImage(...).new ImageCallbackAdapter() {...}.onFailed:",t);
		if (imageView.getTag().equals(expectedKey)) {
			if (placeholder != null) {
				imageView.setImageDrawable(placeholder);
			} else {
				imageView.setImageResource(0);
			}
		}
	}

	@Override
	public void onCached(BitmapDrawable drawable) {
		setIfKeyMatches(drawable);
	}
}
