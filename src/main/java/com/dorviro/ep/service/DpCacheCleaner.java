package com.dorviro.ep.service;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Removes the cache that the sister app com.dorviro.datepresso leaves on the shared external
 * storage. CleanDpCacheTask calls it only while that app is not installed.
 */
class DpCacheCleaner {

	static void clean(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		delete(new File(Environment.getExternalStorageDirectory(), "Android/data/com.dorviro.datepresso/cache"));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

}
