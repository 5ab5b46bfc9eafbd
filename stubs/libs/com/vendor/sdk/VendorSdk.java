// Stand-in for the unnamed vendor SDK started by the application: does nothing.
package com.vendor.sdk;

import android.content.Context;

public final class VendorSdk {
	private VendorSdk() {
	}

	public static void init(Context context, String sdkKey) {
	}
}
