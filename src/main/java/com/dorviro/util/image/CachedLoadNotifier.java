/*
 * Runs on the handler's thread to deliver a bitmap decoded from the disk cache as onCached,
 * wrapped in a BitmapDrawable built with the context's resources; does nothing when context is
 * null.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class CachedLoadNotifier implements Runnable {

	final LoadTask task;
	final Context context;
	final Bitmap bitmap;

	CachedLoadNotifier(LoadTask task, Context context, Bitmap bitmap) {
		this.task = task;
		this.context = context;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (context != null)
			task.callback.onCached(new BitmapDrawable(context.getResources(), bitmap));
	}

}
