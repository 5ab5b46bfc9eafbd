/*
 * Background job for one image request. It takes a per-key lock so one task at a time handles a
 * key, posts a cached copy from disk if one decodes, then downloads when the cache file is missing
 * or older than the recheck interval. Each result is posted to the Handler as a small Runnable, so
 * callbacks run on the handler's thread, not the pool thread.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dorviro.util.CacheManager;
import com.dorviro.util.ImageUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class LoadTask implements Runnable {

	final LoadCallback callback;

	private final ImageDownloader downloader;

	private final Context context;

	private final Handler handler;
	
	private int maxSize;

	LoadTask(Context context, Handler handler, ImageDownloader downloader,
			LoadCallback callback, int maxSize) {
		this.callback = callback;
		this.downloader = downloader;
		this.context = context;
		this.handler = handler;
		this.maxSize = maxSize;
	}

	/**
	 * Returns the cache file's modification time, or 0 when there is no file or decoding throws,
	 * which the caller treats as nothing cached.
	 */
	private long loadFromDisk(Context context, Handler handler, File cacheFile, int maxSize){
		long fileLastModified = 0;
		Bitmap fileBmp = null;
		if (cacheFile != null && cacheFile.isFile()) {
			try {
				fileBmp = ImageUtil.decodeFileRotated(context, cacheFile, maxSize);
				fileLastModified = cacheFile.lastModified();
				
				handler.post(
						new CachedLoadNotifier(this, context, fileBmp));
				
			} catch (Exception e) {
				fileLastModified = 0;
			}
		}
		
		return fileLastModified;
	}
	
	/**
	 * The modification time lets the downloader send a conditional request. Results are posted
	 * only when nothing was cached; once onCached was posted, a refreshed bitmap or a null result
	 * posts nothing.
	 */
	private void downloadToCache(Context context, Handler handler, File cacheFile,  
			long fileLastModified, ImageDownloader downloader){
		try {
			Bitmap bitmap = downloader.download(context, fileLastModified, cacheFile, callback);
			
			if (bitmap != null && fileLastModified == 0){
				handler.post(
						new LoadSuccessNotifier(this, context, bitmap));
			}else if (fileLastModified == 0){
				handler.post(
						new NoImageNotifier(
								this));
			}
		} catch (Throwable thr) {
			handler.post(
					new FileLoadErrorNotifier(this, 
							cacheFile, thr));
		}
	}

	@Override
	public void run() {
		// Missing dependencies end the task with no callback.
		if (downloader == null || callback == null || handler == null
				|| context == null)
			return;
		
		String idKey = downloader.getImageKey();
		if (idKey == null){
			return;
		}
		
		Lock lock;

		try {
			while (true) {
				// The map is checked again after locking because the previous holder removes its
				// entry before unlocking; a waiter that got that old lock releases it and retries
				// with the map's current lock.
				ImageLoader.keyLocks.putIfAbsent(idKey, new ReentrantLock());
				lock = ImageLoader.keyLocks.get(idKey);
				if (!lock.tryLock(ImageLoader.lockTimeoutSeconds, TimeUnit.SECONDS)) {
					// timeout
					handler.post(new LockTimeoutNotifier(this));

					return;
				}
				if (ImageLoader.keyLocks.get(idKey) == lock) {
					break;
				}
				lock.unlock();
			}
		} catch (Throwable thr) {

			// An interrupted tryLock, as after ImageLoader.resetExecutor, ends the task silently.
			return;
		}

		try {
			
			//download
			File cacheFile = CacheManager.getCachedFile(context, idKey);
			long fileLastModified = 0;
			
			if (cacheFile != null ){
				fileLastModified = loadFromDisk(context, handler, cacheFile, maxSize);
			}
			
			// Example: with no cache the time is 0, so the difference is the current time and a
			// download runs; a file cached 2 days ago under a 7-day interval skips the download.
			if (System.currentTimeMillis() - fileLastModified > ImageLoader.recheckIntervalMillis){
				downloadToCache(context, handler, cacheFile, fileLastModified, downloader);
			}
		} catch (Throwable thr) {
			handler.post(new LoadErrorNotifier(this, thr));
		}

		// Removing the entry before unlocking makes later arrivals create a fresh lock, and
		// waiters on this one retry.
		ImageLoader.keyLocks.remove(idKey);
		lock.unlock();
	}

}
