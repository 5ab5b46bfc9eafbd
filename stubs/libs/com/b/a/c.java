// Stand-in for the old Facebook Android SDK's session class (Facebook): signs this device's Facebook account in and completes dialogs.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;

public class c {
	private static final SecureRandom RANDOM = new SecureRandom();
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
	 * Sign-in. This device's Facebook account is made on its first sign-in and kept in the app's
	 * data, as the SDK keeps its session, so the same install always signs in as the same account.
	 * The listener gets the token and its lifetime in seconds (0: it never expires).
	 */
	public void a(Activity activity, String[] permissions, int activityCode, e listener) {
		SharedPreferences session = activity.getSharedPreferences("facebook-session-" + appId, Context.MODE_PRIVATE);
		String token = session.getString("access_token", null);
		if (token == null) {
			token = "fb" + Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
			session.edit().putString("access_token", token).commit();
		}
		a(token);
		a(0L);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", "0");
		listener.a(values);
	}

	public void a(Activity activity, String[] permissions, e listener) {
		a(activity, permissions, 0, listener);
	}

	/**
	 * The result of a sign-in activity; the stand-in starts none, so there is nothing to read.
	 */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * A Facebook dialog; the app opens only "apprequests", which is sent and answers with a new
	 * request id and the "to" ids it was given (to[0], to[1], ...).
	 */
	public void a(Context context, String action, Bundle parameters, e listener) {
		Bundle values = new Bundle();
		values.putString("request", Long.toString(RANDOM.nextLong() & Long.MAX_VALUE));
		String to = parameters.getString("to");
		String[] ids = to == null || to.isEmpty() ? new String[0] : to.split(",");
		for (int i = 0; i < ids.length; i++) {
			values.putString("to[" + i + "]", ids[i]);
		}
		listener.a(values);
	}
}
