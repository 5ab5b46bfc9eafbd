/*
 * Holds one image source's load state: a soft-referenced drawable from an earlier load and an
 * invalid flag. loadBitmapDrawable answers from that state when it can. Otherwise it passes the
 * subclass's downloader to ImageLoader, wrapping the caller's callback in a TargetCallbackAdapter
 * that writes results and failures back into these package-private fields.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.dorviro.util.IntConfigIds;

import java.lang.ref.SoftReference;

public abstract class BitmapTarget {
	/**
	 * Soft reference, so the garbage collector may drop the drawable under memory pressure; the
	 * next load then goes back through ImageLoader.
	 */
	SoftReference<BitmapDrawable> loadedDrawable = new SoftReference<BitmapDrawable>(null);
	
	/**
	 * Set by setInvalidImage, or by TargetCallbackAdapter after any failure except a lock timeout;
	 * once true, loads fail without trying again.
	 */
	boolean isInvalidTarget = false;
	
	public BitmapTarget(){
		
	}
	
	public BitmapDrawable getLoadedDrawable(){
		return loadedDrawable.get();
	}
	
	public abstract ImageDownloader getImageDownloader();
	
	
	public abstract boolean isImageValidForDownload();

	public boolean isInvalidTarget() {
		return isInvalidTarget;
	}

	public void loadBitmapDrawable(Context context, Handler handler, LoadCallback callback){
		loadBitmapDrawable(context, handler, callback, context.getResources().getInteger(IntConfigIds.photo_max_size));
	}

	public void loadBitmapDrawable(Context context, Handler handler, LoadCallback callback, int size){
		BitmapDrawable cached = loadedDrawable == null ? null : loadedDrawable.get();
		// A cache hit calls onCached synchronously on the caller's thread, and onStart is never
		// called.
		if (cached == null){
			
			if (isInvalidTarget || !isImageValidForDownload()){
				callback.onFailed(new Exception("image is invalid"));
			}else{
				ImageLoader.load(context, handler, getImageDownloader(),
						new TargetCallbackAdapter(BitmapTarget.this, callback)
						, size);
			}
		}else{
			//load is previously called, so get cached drawable directly
			callback.onCached(cached);
		}
	}
	
	public void setInvalidImage(){
		isInvalidTarget = true;
	}
	
}
