/*
 * Sits between ImageLoader and a caller's callback for a BitmapTarget, forwarding every event and
 * recording loaded drawables and failures on the target.
 */
package com.dorviro.util.image;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

class TargetCallbackAdapter extends EmptyLoadCallback {
	
	final BitmapTarget target;
	final LoadCallback callback;
	
	TargetCallbackAdapter(BitmapTarget target, LoadCallback callback){
		this.target = target;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		callback.onStart();
	}

	@Override
	public void onLoaded(BitmapDrawable bitmapDrawable) {
		target.loadedDrawable = new SoftReference<BitmapDrawable>(bitmapDrawable);
		callback.onLoaded(bitmapDrawable);
	}

	@Override
	public void onFailed(Throwable thr) {
		callback.onFailed(thr);
		
		// A lock timeout leaves the target loadable so a later call can retry; any other failure
		// blocks further loads.
		if (!(thr instanceof LockTimeoutException)){
			target.isInvalidTarget = true;
		}
	}

	@Override
	public void onCached(BitmapDrawable bitmapDrawable) {
		// A null drawable leaves any earlier reference in place.
		if (bitmapDrawable != null){
			target.loadedDrawable = new SoftReference<BitmapDrawable>(bitmapDrawable);
		}

		callback.onCached(bitmapDrawable);
	}
	
	

}
