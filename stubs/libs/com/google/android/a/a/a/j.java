// Stand-in for the analytics tracker's tracked-screen interface: a screen that names its page path.
package com.google.android.a.a.a;

public interface j {
	/** The page path, e.g. "/chat", or null for none. */
	String b();
}
