// Stand-in for the old Facebook Android SDK's static helper called before sign-in (clears the SDK's cookies); the stand-in keeps none.
package com.b.a;

import android.content.Context;

public final class o {
	private o() {
	}

	public static void a(Context context) {
	}
}
