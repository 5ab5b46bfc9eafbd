package com.dorviro.ep.activity;

import com.dorviro.ep.gateway.image.ImageLoader;

/**
 * A screen or page that owns an image loader for its rows.
 */
public interface PageHost {

	/**
	 * May be null while the page is paused.
	 */
	ImageLoader getImageLoader();
}
