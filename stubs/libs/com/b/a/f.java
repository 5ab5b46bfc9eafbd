// Stand-in for the old Facebook Android SDK's FacebookError: an error reported by Facebook.
package com.b.a;

public class f extends RuntimeException {
	public f(String message) {
		super(message);
	}
}
