// Stand-in for the GCM client's GCMRegistrar: keeps the registration id in SharedPreferences, talks to no push service.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Checks that the device can use GCM. The stand-in accepts every device.
	 */
	public static void a(Context context) {
	}

	/**
	 * Unregisters: forgets the registration id and hands the app's GCMIntentService an
	 * "unregistered" REGISTRATION intent.
	 */
	public static void b(Context context) {
		String old = e(context);
		prefs(context).edit().remove(KEY_REG_ID).putBoolean(KEY_ON_SERVER, false).commit();
		context.startService(serviceIntent(context, ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, old));
	}

	/**
	 * The stored registration id, "" when not registered.
	 */
	public static String e(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	public static String getRegistrationId(Context context) {
		return e(context);
	}

	/**
	 * Whether a registration id is stored.
	 */
	public static boolean f(Context context) {
		return e(context).length() > 0;
	}

	/**
	 * Whether the app marked the stored id as saved on its server.
	 */
	public static boolean h(Context context) {
		return prefs(context).getBoolean(KEY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
	}

	/**
	 * No transport: a local registration id is made up and handed to the app's GCMIntentService
	 * in a REGISTRATION intent, as the push service would.
	 */
	public static void register(Context context, String... senderIds) {
		String regId = "local-" + UUID.randomUUID();
		context.startService(serviceIntent(context, ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, regId));
	}

	static void setRegistrationId(Context context, String regId) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (regId == null) {
			editor.remove(KEY_REG_ID);
		} else {
			editor.putString(KEY_REG_ID, regId);
		}
		editor.putBoolean(KEY_ON_SERVER, false).commit();
	}

	/**
	 * An intent addressed to <package>.GCMIntentService.
	 */
	static Intent serviceIntent(Context context, String action) {
		return new Intent(action).setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
