// Stand-in for the Tnk Factory ad SDK's session: reports nothing to any ad network.
package com.tnkfactory.ad;

import android.content.Context;

public final class TnkSession {
	private TnkSession() {
	}

	/** Reports a completed action (sign-up); a no-op here. */
	public static void b(Context context) {
	}
}
