/*
 * Shows a loaded or cached drawable in a View: as the image of an ImageView, or as the background
 * of any other view. On failure it shows a fallback resource.
 */
package com.dorviro.util.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class ViewTargetCallback implements LoadCallback {

	private View view;
	private Context context;
	
	private int fallbackResId = -1;
	
	public ViewTargetCallback(Context context, int fallbackResId, View view){
		this.fallbackResId = fallbackResId;
		this.view = view;
		this.context = context;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoaded(BitmapDrawable bitmapDrawable) {
		if (view != null){
			if (view instanceof ImageView)
				((ImageView)view).setImageDrawable(bitmapDrawable);
			else
				view.setBackgroundDrawable(bitmapDrawable);
		}
	}

	@Override
	public void onFailed(Throwable thr) {
		//set fallback image
		if (fallbackResId > 0){
			onLoaded((BitmapDrawable)context.getResources().getDrawable(fallbackResId));
		}
	}

	@Override
	public void onCached(BitmapDrawable bitmapDrawable) {
		onLoaded(bitmapDrawable);
	}

}
