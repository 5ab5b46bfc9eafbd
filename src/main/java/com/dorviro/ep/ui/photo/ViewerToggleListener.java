/*
 * Toggles the action bar for ProfilePhotoViewFragment on each click on the page or single touch on
 * the photo.
 */
package com.dorviro.ep.ui.photo;

import android.view.View;

class ViewerToggleListener implements View.OnClickListener {
    final ProfilePhotoViewFragment fragment;

    ViewerToggleListener(ProfilePhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns without action when the fragment has no main activity or that activity has no
        // support action bar.
        if (fragment.getMainActivity() == null || fragment.getMainActivity().getSupportActionBar() == null) {
            return;
        }
        if (fragment.getMainActivity().getSupportActionBar().isShowing()) {
            fragment.getMainActivity().getSupportActionBar().hide();
        } else {
            fragment.getMainActivity().getSupportActionBar().show();
        }
    }
}
