/*
 * Manages one static cache directory, on external storage when it is mounted and internal storage
 * otherwise, and stores streams under keys whose special characters are replaced through a
 * substitution table. ensureCacheDir picks and creates the directory lazily and writes a .nomedia
 * marker into it. saveToCache writes a stream to a temporary file, resizes it, then copies it to
 * the escaped key name, where getCachedFile finds it later. A hidden subdirectory is made on
 * demand, deletions of single files are limited to paths under it, and clearExpired removes
 * top-level files older than a configured number of days.
 */
package com.dorviro.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheManager {

	/**
	 * Shared by all methods and stays null until the first ensureCacheDir call picks it.
	 */
	private static File cacheDir = null;
	private static File secretDir = null;
	/**
	 * These flags stop the .nomedia marker from being written on every call; initCacheDir and
	 * clearExpired reset them so the marker is checked again.
	 */
	static boolean nomediaAdded = false;

	static boolean cacheDirInitialized = false;

	private static final Object cacheDirLock = new Object();

	/**
	 * Each row pairs a character with the text escapeKey writes in its place; characters not
	 * listed are copied unchanged.
	 */
	private static final Object[][] escapeTable = {
		{'$', "%2524"},
		{'&', "%2526"},
		{'+', "%252B"},
		{',', "%252C"},
		{'/', "%252F"},
		{':', "%253A"},
		{';', "%253B"},
		{'=', "%253D"},
		{'?', "%253F"},
		{'@', "%2540"},
		{' ', "%2520"}, 
		{'<', "%253C"},
		{'>', "%253E"},
		{'#', "%2523"},
		{'{', "%257B"},
		{'}', "%257D"},
		{'|', "%257C"},
		{'\\', "%255C"},
		{'^', "%255E"},
		{'~', "%257E"},
		{'[', "%255B"},
		{']', "%255D"},
		{'`', "%2550"},
	};
	
	private static char[] escapeChars = null;
	
	static{
		// Flattens the first column so escapeKey can compare plain chars; index j here matches row
		// j of escapeTable.
		escapeChars = new char[escapeTable.length];
		for(int i=0; i<escapeChars.length; i++){
			escapeChars[i] = (Character)escapeTable[i][0];
		}
	}

	/**
	 * Returns the file for the escaped key only if it exists, else null; age and size are not
	 * checked.
	 */
	public static File getCachedFile(Context context, String key) {
		ensureCacheDir(context);

		File cacheFile = new File(cacheDir, escapeKey(key));
		if (!cacheFile.exists()) {
			return null;
		} else {
			return cacheFile;
		}
	}

	private static final Object secretDirLock = new Object();

	/**
	 * Returns the final cached file, or null when a temp file for the key already exists, when
	 * writing or resizing fails, or when the copy comes out empty.
	 */
	public static File saveToCache(Context context, String key, InputStream is, int[] sizes) {
		OutputStream os = null;
		File file = null;
		ensureCacheDir(context);

		try {
			file = new File(cacheDir, getTempName(key));

			// An existing temp file makes this call return null rather than write to it.
			if (file.exists()) {
				return null;
			}

			int bufferSize = 8 * 1024;
			os = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
			byte buf[] = new byte[bufferSize];

			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ((n = is.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
			os.flush();
		} catch (Throwable e) {
			Log.w("CacheManager", "save stream to cache failed", e);

			if (file != null) {
				//delete this file since we don't have a copy
				file.delete();
			}
			// Clearing file makes the later null check skip the copy step.
			file = null;
		} finally {
			CommonUtil.closeOutputStream(os);
		}

		/** reduce cache size */
		try {
			ImageUtil.resizeFileInPlace(context, file, sizes);
		} catch (Throwable e) {
			Log.w("CacheManager", "resize cache file failed", e);

			if (file != null) {
				//delete this file since we don't have a copy
				file.delete();
			}
			file = null;
		}

		File newFile = null;
		if (file != null) {
			try {
				// The lock keeps two saves from writing a target file at the same time.
				synchronized (secretDirLock) {
					newFile = new File(cacheDir, escapeKey(key));
					org.springframework.util.FileCopyUtils.copy(file, newFile);
					// A zero-length copy counts as failed and is removed, so a cached file is
					// never handed back empty.
					if (newFile.length() <= 0L) {
						newFile.delete();
						newFile = null;
					}
				}
			} catch (Throwable e) {
				Log.w("CacheManager", "saveStreamToCache: copy temp file to target file failed", e);
				if (newFile != null) {
					newFile.delete();
					newFile = null;
				}
			} finally {
				// The temp file is removed whether the copy worked or not.
				file.delete();
			}
		}

		return newFile;
	}
	
	/**
	 * Walks the key char by char and appends the replacement of the first matching row, or the
	 * char itself. For "a b" the result is a, then the space row's text, then b. Null input yields
	 * null.
	 */
	public static String escapeKey(String origKey){
		if(origKey == null) return null;
		
		StringBuilder sb = new StringBuilder();
		char[] chars = origKey.toCharArray();
		int tableLen = escapeChars.length;
		for(int i=0; i<chars.length; i++){
			char c = chars[i];
			boolean escaped = false;
			for(int j=0; j<tableLen; j++){
				char charEnc = escapeChars[j];
				if(c == charEnc){
					sb.append(escapeTable[j][1]);
					escaped = true;
					break;
				}
			}
			if(escaped){
				continue;
			}
			
			sb.append(c);
		}
		
		return sb.toString();
	}

	/**
	 * ensureCacheDir calls this under cacheDirLock; both flags are reset so the chosen directory
	 * gets its .nomedia marker.
	 */
	public static void initCacheDir(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		} else {
			cacheDir = context.getCacheDir();
		}

		cacheDirInitialized = false;
		nomediaAdded = false;
	}

	/**
	 * Deletes only files whose absolute path starts with the hidden subdirectory's path; other
	 * paths and null arguments are ignored.
	 */
	public static synchronized void deleteFile(Context context, File file) {
		if (context == null || file == null) {
			return;
		}

		String secretDirPath = getSecretDir(context).getAbsolutePath();
		String toDelPath = file.getAbsolutePath();
		if (!toDelPath.startsWith(secretDirPath) || !file.exists()) {
			return;
		} else {
			file.delete();
		}
	}

	private static void createNoMediaFile(File dir) {
		File emptyfile = new File(dir, ".nomedia");
		if (!emptyfile.exists()) {
			try {
				// Creation errors are swallowed, so a missing marker never stops caching.
				emptyfile.createNewFile();
			} catch (IOException e) {
			}
		}
	}

	public static File getSecretDir(Context context) {
		// The subdirectory is made again whenever it is unset or gone, and only then is the .tmp
		// folder cleared.
		if (secretDir == null || !secretDir.exists()) {
			secretDir = new File(ensureCacheDir(context), ".sunny_ep_secret_img_tmp");
			secretDir.mkdirs();

			if (!nomediaAdded) {
				createNoMediaFile(secretDir);
				nomediaAdded = true;
			}

			clearTempDir(context);
		}

		return secretDir;
	}

	public static String getTempName(String key) {
		return escapeKey(key + "_temp");
	}

	public static synchronized void deleteCachedPath(Context context, String cachedPath) {
		if (context == null || cachedPath == null) {
			return;
		}

		String secretDirPath = getSecretDir(context).getAbsolutePath();
		if (!cachedPath.startsWith(secretDirPath)) {
			return;
		}

		File file = new File(cachedPath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Starts the media-store deletion on a new thread and returns at once; nothing waits for it.
	 */
	public static void clearMediaStoreTemp(final Context context) {
		Thread thread = new Thread(new MediaCleanupTask(context));
		thread.start();
	}

	public static synchronized void clearSecretDir(Context context) {
		File dir = getSecretDir(context);
		// Only direct children are deleted; a null listing, as after an I/O error, deletes
		// nothing.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}

		// The marker is written again, since the loop above deleted it along with the other files.
		createNoMediaFile(dir);
	}

	/**
	 * Each step checks its condition outside the lock and acts inside it, in order: choose the
	 * directory, create it, then add the marker.
	 */
	public static File ensureCacheDir(Context context) {
		if (cacheDir == null) {
			synchronized (cacheDirLock) {
				initCacheDir(context);
			}
		}

		if (!cacheDir.exists()) {
			synchronized (cacheDirLock) {
				cacheDir.mkdirs();
			}
		}

		if (!cacheDirInitialized) {
			synchronized (cacheDirLock) {
				createNoMediaFile(cacheDir);
			}

			cacheDirInitialized = true;
		}

		return cacheDir;
	}

	public static synchronized void clearExpired(Context context) {
		ensureCacheDir(context);

		int clearDateDiff = context.getResources().getInteger(IntConfigIds.cache_clear_date_diff_days);
		// With 7 days, the cutoff is now minus 604,800,000 ms; the 24L keeps the product in long
		// arithmetic.
		long diff = System.currentTimeMillis() - clearDateDiff * 24L * 60 * 60 * 1000;

		File[] files = cacheDir.listFiles(new AgeFileFilter(diff));
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.exists()) {
				file.delete();
			}
		}

		// The next ensureCacheDir writes the marker again, since it may have been old enough to be
		// deleted.
		cacheDirInitialized = false;
	}

	/** delete old tmp files */
	private static void clearTempDir(Context context) {
		// Files in the .tmp folder are deleted first because delete on a directory only works once
		// it is empty.
		File tmpPictureDir = new File(ensureCacheDir(context), ".tmp");
		if (tmpPictureDir.exists()) {
			File[] files = tmpPictureDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}

			tmpPictureDir.delete();
		}
	}

}
