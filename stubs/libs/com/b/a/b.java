// Stand-in for the old Facebook Android SDK's DialogError: a dialog that could not be shown or finished.
package com.b.a;

public class b extends Throwable {
	public b(String message) {
		super(message);
	}
}
