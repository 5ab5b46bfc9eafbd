// Stand-in for the analytics tracker (Google Analytics v1 EasyTracker): sends nothing, only logs the hits.
package com.google.android.a.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
	private static final String TAG = "tracker";
	private static final a_2 INSTANCE = new a_2();

	private a_2() {
	}

	public static a_2 a() {
		return INSTANCE;
	}

	public void a(Context context) {
	}

	/**
	 * A screen started: a page view of its path, if it has one.
	 */
	public void a(j screen) {
		String path = screen.b();
		if (path != null) {
			a(path);
		}
	}

	public void b(j screen) {
	}

	public void a(String pagePath) {
		if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "page view " + pagePath);
	}

	public void a(String category, String action, String label, int value) {
		if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}
}
