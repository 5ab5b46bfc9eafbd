package com.dorviro.ep.gateway.image;

import android.content.Context;
import android.widget.ImageView;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.model.GroupBackgroundSource;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.image.FileImageDownloader;
import com.dorviro.util.image.ImageDownloader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Image loader of one screen. It picks a downloader from the image's visibility and hands it to the
 * shared static com.dorviro.util.image.ImageLoader. Each view shows only the image last asked for
 * it, so a recycled row never gets the bitmap of the row it showed before. While paused (a list is
 * flinging) requests wait, and resume starts the last one of each view.
 */
public class ImageLoader {

	private final Context context;

	/**
	 * Image key last requested for each view. Results for any other key are dropped.
	 */
	private final Map<ImageView, String> viewKeys = new WeakHashMap<ImageView, String>();

	/**
	 * Requests made while paused, one per view.
	 */
	private final Map<ImageView, ImageViewCallback> waiting = new LinkedHashMap<ImageView, ImageViewCallback>();

	private boolean paused = false;

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void loadImage(String url, ImageView view, ImageVisibility visibility, ImageType type) {
		loadImage(url, view, visibility, type, -1);
	}

	/**
	 * The placeholder is shown while loading and when loading fails. Without one (negative) the
	 * view is cleared while loading and left as it is on failure.
	 */
	public void loadImage(String url, ImageView view, ImageVisibility visibility, ImageType type, int placeholderRes) {
		if (CommonUtil.isBlank(url)) {
			waiting.remove(view);
			viewKeys.remove(view);
			showPlaceholder(view, placeholderRes);
			return;
		}

		ImageDownloader downloader = createDownloader(url, visibility, type);
		String key = downloader.getImageKey();
		// The same image is already shown, loading or waiting.
		if (key.equals(viewKeys.get(view))) {
			return;
		}
		waiting.remove(view);
		viewKeys.put(view, key);
		showPlaceholder(view, placeholderRes);

		ImageViewCallback callback = new ImageViewCallback(this, view, key, placeholderRes, downloader);
		if (paused) {
			waiting.put(view, callback);
		} else {
			start(callback);
		}
	}

	/**
	 * Without a placeholder the view is cleared, so it never keeps another row's image.
	 */
	private void showPlaceholder(ImageView view, int placeholderRes) {
		if (placeholderRes > 0) {
			view.setImageResource(placeholderRes);
		} else {
			view.setImageDrawable(null);
		}
	}

	private ImageDownloader createDownloader(String url, ImageVisibility visibility, ImageType type) {
		switch (visibility) {
		case EP_GROUP:
			return new GroupBackgroundSource(url, type);
		case EP_STATIC:
			return new FileImageDownloader(url, type.maxSize);
		default:
			// FB and EP_PUBLIC are plain URLs.
			return new ImageUrl(url, type);
		}
	}

	private void start(ImageViewCallback callback) {
		com.dorviro.util.image.ImageLoader.load(context, EpisodeApplication.getMainHandler(), callback.downloader, callback);
	}

	boolean isCurrent(ImageView view, String key) {
		return key.equals(viewKeys.get(view));
	}

	/**
	 * Lets a later request for the same image on this view load it again.
	 */
	void forget(ImageView view) {
		viewKeys.remove(view);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		for (ImageViewCallback callback : new ArrayList<ImageViewCallback>(waiting.values())) {
			start(callback);
		}
		waiting.clear();
	}

	/**
	 * Drops waiting requests and the results still on their way. Later requests load as usual.
	 */
	public void stop() {
		waiting.clear();
		viewKeys.clear();
		paused = false;
	}
}
