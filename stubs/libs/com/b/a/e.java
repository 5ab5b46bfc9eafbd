// Stand-in for the old Facebook Android SDK's Facebook.DialogListener: how a sign-in or dialog reports back.
package com.b.a;

import android.os.Bundle;

public interface e {
	/** Completed, with the values the dialog returned. */
	void a(Bundle values);

	void a(b error);

	void a(f error);

	/** Cancelled. */
	void a();
}
