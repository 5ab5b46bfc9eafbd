/*
 * Converts an Apache HttpClient response into a Bitmap backed by a file cache. On status 200 the
 * body is streamed into the cache through CacheManager under cacheKey and sampleSizes, and the
 * returned file is decoded by ImageUtil at targetSize. On 304 the existing cache file is only
 * touched so that its modification time becomes now, and the result is null. Any other status is
 * logged and raised as HttpResponseException. handleResponse delegates to decode, so an instance
 * can be given to HttpClient as its ResponseHandler.
 */
package com.dorviro.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.springframework.util.FileCopyUtils;

import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;

/** 使用apache http client的BitmapResponseHandler {@link org.apache.http.client.ResponseHandler ResponseHandler} .
 *
 * 使用handleResponse(...)来处理HttpClient获取并封装的HttpResponse内容。
 * 处理response，先解析HttpResponse以判断返回码。
 */
public class BitmapResponseHandler implements ResponseHandler<Bitmap> {
	@SuppressWarnings("unused")
	private static int API_LEVEL = -1;

	/**
	 * Only the 304 branch uses this file; on 200 the output file is the one returned by
	 * saveToCache.
	 */
	private File cacheFile;
	private Context context;
	private int targetSize;
	private String cacheKey;
	/**
	 * Passed unchanged to saveToCache together with cacheKey.
	 */
	private final int[] sampleSizes;
	public BitmapResponseHandler(final Context context,
								 final File cacheFile,
								 final String cacheKey,
								 final int targetSize,
								 final int[] sampleSizes) {
		this.cacheKey = cacheKey;
		this.cacheFile = cacheFile;
		this.context = context;
		this.targetSize = targetSize;
		this.sampleSizes = sampleSizes;
	}

	/**
	 * Returns the response body as a Bitmap if there are no errors during the
	 * request itself, or null if the content was not modified.
	 *
	 * @throws HttpResponseException   Thrown if there are problems with the response
	 *                                 from the server.
	 */
	public Bitmap decode(final HttpResponse response) throws IOException {
		Bitmap bitmap = null;
		StatusLine status = response.getStatusLine();
		if (status.getStatusCode() == HttpStatus.SC_OK) {
			BufferedInputStream bufInputStream = null;
			try {
				// The 10240-byte buffer wraps the entity stream, and the finally block closes it
				// even when caching or decoding throws.
				bufInputStream = new BufferedInputStream(response.getEntity().getContent(), 10240);

				final File outputFile = CacheManager.saveToCache(context,
                    cacheKey,
                    bufInputStream,
                    sampleSizes);

				bitmap = ImageUtil.loadRotatedImage(context, outputFile, targetSize);
			} finally {
				// Always close the open BufferedInputStream when done.
				CommonUtil.closeInputStream(bufInputStream);
			}
		} else if (status.getStatusCode() == HttpStatus.SC_NOT_MODIFIED) {
			// 文件未修改，则把文件的修改时间设为当前时间
			if(!cacheFile.setLastModified(System.currentTimeMillis())) {
				// setLastModified失败时，复制文件并rename覆盖原文件，以更新文件的修改时间
				File newFile = new File(cacheFile.getAbsolutePath() + "_");
                // When setLastModified returns false, the time is refreshed another way: copy to a
                // sibling named with a trailing underscore, delete the original, then rename the
                // copy back, since the newly written copy carries the current time.
                FileCopyUtils.copy(cacheFile, newFile);
                cacheFile.delete();
                newFile.renameTo(cacheFile);
			}
		} else {
			Log.w("BitmapResponseHandler", "http request error:"+status.getStatusCode()); 
			throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
		}
		// Null here means the server answered 304 and the cached file is still current.
		return bitmap;
	}

	@Override
	public Bitmap handleResponse(final HttpResponse response) throws IOException {
		return decode(response);
	}
}
