// Stand-in for CWAC LocationPoller's parameter wrapper: writes the poll settings into the caller's Bundle.
package com.commonsware.cwac.locpoll;

import android.content.Intent;
import android.os.Bundle;

public class LocationPollerParameter {
	static final String KEY_INTENT = "com.commonsware.cwac.locpoll.EXTRA_INTENT";
	static final String KEY_PROVIDERS = "com.commonsware.cwac.locpoll.EXTRA_PROVIDERS";
	static final String KEY_TIMEOUT = "com.commonsware.cwac.locpoll.EXTRA_TIMEOUT";

	private final Bundle bundle;

	public LocationPollerParameter(Bundle bundle) {
		this.bundle = bundle;
	}

	/** The intent broadcast, with the result extras, once the poll ends. */
	public void setIntentToBroadcastOnCompletion(Intent intent) {
		bundle.putParcelable(KEY_INTENT, intent);
	}

	/** The providers asked for a fix, in order. */
	public void setProviders(String[] providers) {
		bundle.putStringArray(KEY_PROVIDERS, providers);
	}

	/** How long to wait for a fix, in ms. */
	public void setTimeout(long timeout) {
		bundle.putLong(KEY_TIMEOUT, timeout);
	}

	Intent getIntentToBroadcastOnCompletion() {
		return (Intent) bundle.getParcelable(KEY_INTENT);
	}

	String[] getProviders() {
		String[] providers = bundle.getStringArray(KEY_PROVIDERS);
		return providers == null ? new String[0] : providers;
	}

	long getTimeout() {
		return bundle.getLong(KEY_TIMEOUT, 120000L);
	}
}
