/*
 * Runs on the handler's thread to deliver a freshly downloaded bitmap as onLoaded, wrapped in a
 * BitmapDrawable; LoadTask posts it only with a non-null context.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class LoadSuccessNotifier implements Runnable {

	final LoadTask task;
	final Context context;
	final Bitmap bitmap;

	LoadSuccessNotifier(LoadTask task, Context context, Bitmap bitmap) {
		this.task = task;
		this.context = context;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		task.callback.onLoaded(new BitmapDrawable(context.getResources(), bitmap));
	}

}
