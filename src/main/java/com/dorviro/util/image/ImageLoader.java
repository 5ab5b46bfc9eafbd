/*
 * Static entry point that checks a downloader, reads two settings from resources once, calls
 * onStart on the caller's thread and queues a LoadTask on a shared ten-thread pool. LoadTask reads
 * keyLocks, lockTimeoutSeconds and recheckIntervalMillis directly, so these must be set before a
 * task runs, which load does before calling execute.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.os.Handler;

import com.dorviro.util.IntConfigIds;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;

public class ImageLoader {

	private static ExecutorService executor = null;
	/**
	 * Per-image-key locks that LoadTask adds and removes so tasks for the same key run one at a
	 * time.
	 */
	static ConcurrentHashMap<String, Lock> keyLocks = null;

	/**
	 * 下载锁超时的秒数
	 */
	static long lockTimeoutSeconds = -1;
	
	/**
	 * 下载间隔时间，即一个图片，多长时间需要从互联网重新下载一次
	 * 单位：毫秒
	 */
	static long recheckIntervalMillis = -1;

	static {
		keyLocks = new ConcurrentHashMap<String, Lock>();
		resetExecutor();
	}

	synchronized public static void resetExecutor() {
		// shutdownNow interrupts running tasks, and the lock map is cleared along with the old
		// pool.
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
			keyLocks.clear();
		}
		executor = Executors.newFixedThreadPool(10);
	}

	public static synchronized void load(Context context, Handler handler,
			ImageDownloader downloader, LoadCallback callback) {
		// No callback is called when context is null.
		if (context == null)
			return;

		load(context, handler, downloader, callback, context.getResources()
				.getInteger(IntConfigIds.photo_max_size));
	}

	public static synchronized void load(Context context,
			Handler handler, ImageDownloader downloader, LoadCallback callback,
			int maxSize) {
		if (!downloader.isValidForDownload()) {
			callback.onFailed(new IllegalArgumentException(
					"image is not valid for download"));
			return;
		}
		
		// The initial -1 marks a setting not yet read; it is read on the first call and then kept.
		if (lockTimeoutSeconds < 0) {
			lockTimeoutSeconds = context.getResources().getInteger(
					IntConfigIds.http_timeout_image_seconds);
		}
		
		if (recheckIntervalMillis < 0){
			// Example: photo_recheck_days of 7 gives 7 × 86,400,000 = 604,800,000 ms; the 1000L
			// keeps the product in long arithmetic.
			recheckIntervalMillis = context.getResources().getInteger(
					IntConfigIds.photo_recheck_days) * 1000L * 60 * 60 * 24;
		}

		callback.onStart();
		executor.execute(new LoadTask(context, handler, downloader, callback,
				maxSize));
	}
}
