/*
 * Implements every LoadCallback method as a no-op, so subclasses such as TargetCallbackAdapter
 * override only what they need.
 */
package com.dorviro.util.image;

import android.graphics.drawable.BitmapDrawable;

public class EmptyLoadCallback implements LoadCallback {

	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoaded(BitmapDrawable bitmapDrawable) {
		
	}

	@Override
	public void onFailed(Throwable thr) {
		
	}

	@Override
	public void onCached(BitmapDrawable bitmapDrawable) {

	}

}
