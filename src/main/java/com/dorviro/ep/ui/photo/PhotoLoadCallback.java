/*
 * Receives the outcome of the image load started by ProfilePhotoViewFragment and writes into that
 * fragment's views. A fresh or cached bitmap hides the loading and error views and is shown, and a
 * failure switches to the error state.
 */
package com.dorviro.ep.ui.photo;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.util.image.EmptyLoadCallback;

class PhotoLoadCallback extends EmptyLoadCallback {
    final ProfilePhotoViewFragment fragment;

    PhotoLoadCallback(ProfilePhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    private void showBitmap(BitmapDrawable d) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.GONE);
        fragment.photoView.setImageDrawable(d);
    }

    @Override
    public void onLoaded(BitmapDrawable d) {
        showBitmap(d);
    }

    @Override
    public void onFailed(Throwable e) {
        // On failure the fragment's error state is shown, and the photo view gets a placeholder
        // background behind a blank image.
        fragment.showError();
        fragment.photoView.setBackgroundResource(R.drawable.photo_icon_6);
        fragment.photoView.setImageResource(R.drawable.blank);
    }

    @Override
    public void onCached(BitmapDrawable d) {
        showBitmap(d);
    }
}
