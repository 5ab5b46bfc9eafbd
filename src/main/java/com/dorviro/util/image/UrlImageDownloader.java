/*
 * Downloads an image over HTTP with a client from the HttpClientProvider, handing the response to
 * BitmapResponseHandler with the cache file, image key, size limit and optional cached pixel size.
 * The escaped URL is the image key, so requests for the same URL share one lock in LoadTask.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.view.BitmapResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;

public class UrlImageDownloader implements ImageDownloader {

	private String url;
	private HttpClientProvider httpClientFactory;
	
	private int maxSize;
	
	public UrlImageDownloader(String url, HttpClientProvider httpClientFactory, int maxSize){
		this.url = url;
		this.httpClientFactory = httpClientFactory;
		this.maxSize = maxSize;
	}
	
	@Override
	public Bitmap download(Context context, final long lastCached, File fileCache, LoadCallback callback) {
		
		HttpGet get = new HttpGet(url);

		// add date arg
		if (lastCached > 0) {
			// When a cached copy exists, these headers ask the server to revalidate and send the
			// image only if it changed after the cache file's time.
			get.addHeader("Cache-Control", "max-age=0");
			String ifModifiedSince;
			// SimpleDateFormat is not thread-safe and all downloads share this formatter, so
			// formatting is serialized on it.
			synchronized (httpDateFormat) {
				ifModifiedSince = httpDateFormat.format(new Date(lastCached));
			}
			get.addHeader("If-Modified-Since", ifModifiedSince);
		}
		
		Bitmap bitmap = null;
		
		try {
			AbstractHttpClient client = httpClientFactory.createHttpClient();
			
			BitmapResponseHandler handler = new BitmapResponseHandler(context, fileCache, getImageKey(), maxSize, getCacheImageSizeInPx(context));
			
			bitmap = client.execute(get, handler);
		} 
		catch (IOException e) {
			// The IOException is thrown unchanged at runtime, and LoadTask.downloadToCache catches
			// it as a Throwable.
			throw UrlImageDownloader.<RuntimeException>rethrow(e);
		} 

		return bitmap;
	}
	
	// Size of the cached image in pixels; null by default
	public int[] getCacheImageSizeInPx(Context context){
		// Subclasses may override this to pass a pixel size to BitmapResponseHandler.
		return null;
	}

	@Override
	public String getImageKey() {
		return CacheManager.escapeKey(url);
	}
	
	public int getMaxSize() {
		return maxSize;
	}

	@Override
	public boolean isValidForDownload() {
		// A blank URL makes ImageLoader.load fail at once with IllegalArgumentException.
		return !CommonUtil.isBlank(url);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked because of erasure, so any Throwable passes through; the declared
		// RuntimeException return lets callers write throw.
		throw (T) thrown;
	}
}
