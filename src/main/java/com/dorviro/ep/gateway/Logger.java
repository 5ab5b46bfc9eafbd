/*
 * Writes debug and error messages under the "episode" tag, but only when that tag is loggable at
 * the level used.
 */
package com.dorviro.ep.gateway;

import android.util.Log;

public class Logger {	
	public static void logDebug(String msg) {
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", msg);
		}
	}
	
	public static void logError(String msg) {
		if (Log.isLoggable("episode", Log.ERROR)) {
			Log.e("episode", msg);
		}
	}
}
