/*
 * Shared constants: the SDK level, a slash-separated user-agent string built from the app version,
 * store name and device model, and the Fb permission names.
 */
package com.dorviro.ep;

import android.os.Build;

public interface AppConstants {

    static final int sdkVersion = Build.VERSION.SDK_INT;

	static final String userAgent = "/" + sdkVersion + "/" + EpisodeApplication.getAppVersion() + "/" + EpisodeApplication.settings.getStore().storeName + "/" + Build.MODEL;

	static final String[] facebookPermissions = new String[]{
		"email",
		"user_birthday",
		"user_likes",
		"user_about_me",
		"publish_stream",
		"user_groups",
		"user_photos",
		"friends_photos",
	};
}
