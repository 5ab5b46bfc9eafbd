/*
 * Loads an image from a local file path instead of the network, using ImageUtil.loadRotatedImage
 * with the configured size limit; the path itself is the image key.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;

import java.io.File;

public class FileImageDownloader implements ImageDownloader {

	private File file = null;
	private int maxSize;
	private String key;
	
	public FileImageDownloader(String path, int maxSize){
		// A blank path leaves file null, so isValidForDownload returns false and ImageLoader fails
		// the request at once.
		if (!CommonUtil.isBlank(path)){
			file = new File(path);
		}
		
		this.maxSize = maxSize;
		this.key = path;
	}
	
	@Override
	public Bitmap download(Context context, long lastModified, File cacheFile, LoadCallback callback) {
		// The cache time, cache file and callback are not used.
		Bitmap bitmap = ImageUtil.loadRotatedImage(context, file, maxSize);
		return bitmap;
	}

	@Override
	public String getImageKey() {
		return key;
	}

	@Override
	public boolean isValidForDownload() {
		return file != null;
	}


}
