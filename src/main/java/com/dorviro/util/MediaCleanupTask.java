/*
 * Deletes, on whatever thread runs it, each external media-store image whose bucket display name
 * equals the name CacheManager gives its hidden subdirectory, ignoring any error.
 */
package com.dorviro.util;

import android.content.Context;
import android.provider.MediaStore;

final class MediaCleanupTask implements Runnable {
	final Context context;

	MediaCleanupTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "= ?", new String[] { ".sunny_ep_secret_img_tmp" });
		} catch (Throwable e) {
		}
	}
}
