/*
 * Receives load events; onStart runs on the thread calling ImageLoader.load, the others through
 * the task's Handler, or directly from BitmapTarget when it answers from its own state.
 */
package com.dorviro.util.image;

import android.graphics.drawable.BitmapDrawable;

public interface LoadCallback {
	public void onStart();
	public void onLoaded(BitmapDrawable bitmapDrawable);
	public void onFailed(Throwable thr);
	public void onCached(BitmapDrawable bitmapDrawable);
}
