// Stand-in for the old Facebook Android SDK's session class (Facebook): keeps the token the app sets and signs no one in.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class c {
	private final String appId;
	private String accessToken;
	private long accessExpires;

	public c(String appId) {
		this.appId = appId;
	}

	/**
	 * Sets when the token expires, in ms; 0 means never.
	 */
	public void a(long expires) {
		accessExpires = expires;
	}

	public void a(String token) {
		accessToken = token;
	}

	public String b() {
		return accessToken;
	}

	/**
	 * Sign-in. There is no Facebook app or dialog to sign in with, so the listener gets an error.
	 */
	public void a(Activity activity, String[] permissions, int activityCode, e listener) {
		listener.a(new b("Facebook sign-in is not available (app " + appId + ")"));
	}

	public void a(Activity activity, String[] permissions, e listener) {
		a(activity, permissions, 0, listener);
	}

	/**
	 * The result of a sign-in activity; none is ever started, so there is nothing to read.
	 */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * A Facebook dialog such as "apprequests". None can be shown, so the listener gets an error.
	 */
	public void a(Context context, String action, Bundle parameters, e listener) {
		listener.a(new b("Facebook dialog \"" + action + "\" is not available"));
	}
}
