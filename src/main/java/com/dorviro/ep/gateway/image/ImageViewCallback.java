package com.dorviro.ep.gateway.image;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorviro.util.image.EmptyLoadCallback;
import com.dorviro.util.image.ImageDownloader;

/**
 * Binds a loaded image to its view, unless the view has been asked for another image since.
 */
final class ImageViewCallback extends EmptyLoadCallback {
	final ImageLoader loader;
	final ImageView view;
	final String key;
	final int placeholderRes;
	final ImageDownloader downloader;

	ImageViewCallback(ImageLoader loader, ImageView view, String key, int placeholderRes, ImageDownloader downloader) {
		this.loader = loader;
		this.view = view;
		this.key = key;
		this.placeholderRes = placeholderRes;
		this.downloader = downloader;
	}

	@Override
	public void onCached(BitmapDrawable drawable) {
		onLoaded(drawable);
	}

	@Override
	public void onLoaded(BitmapDrawable drawable) {
		if (loader.isCurrent(view, key)) {
			view.setImageDrawable(drawable);
		}
	}

	@Override
	public void onFailed(Throwable thr) {
		if (loader.isCurrent(view, key)) {
			loader.forget(view);
			if (placeholderRes >= 0) {
				view.setImageResource(placeholderRes);
			}
		}
	}
}
