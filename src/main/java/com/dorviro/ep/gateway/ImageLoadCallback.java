package com.dorviro.ep.gateway;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorviro.util.image.EmptyLoadCallback;

/**
 * Simple callback implementation for binding image and handling load result
 */
final class ImageLoadCallback extends EmptyLoadCallback {
    final ImageView imageView;
    final int placeholderRes;

    ImageLoadCallback(ImageView imageView, int placeholderRes) {
        super();
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
    }

    private void setDrawable(BitmapDrawable drawable) {
        // set the drawble associated with callback requester.
        imageView.setImageDrawable(drawable);
    }

    /**
     * Cached and freshly loaded drawables are bound the same way.
     */
    @Override
    public void onCached(BitmapDrawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void onFailed(Throwable thr) {
        // set placeholder if exist
        if (this.placeholderRes >= 0) {
            // A negative placeholderRes leaves the view unchanged on failure. 0 passes the check
            // and is handed to setImageResource.
            imageView.setImageResource(placeholderRes);
        }
    }
}
