/*
 * Contract between LoadTask and an image source: a key for locking and cache lookup, a validity
 * check, and a download given the cache time and file.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public interface ImageDownloader {
	public Bitmap download(Context context, long lastCached, File cacheFile, LoadCallback callback);
	public String getImageKey();
	public boolean isValidForDownload();
	
	/**
	 * Interface fields are static and final, so all downloads share this one formatter; the
	 * English locale keeps day and month names in HTTP date form.
	 */
	public static SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
			Locale.ENGLISH);
}
