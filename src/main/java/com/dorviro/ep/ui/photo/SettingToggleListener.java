/*
 * Toggles the action bar of ProfilePhotoFragment's activity on each click, hiding it if showing
 * and showing it otherwise. It expects the fragment to be attached and to have a support action
 * bar.
 */
package com.dorviro.ep.ui.photo;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;

class SettingToggleListener implements View.OnClickListener {
    final ProfilePhotoFragment fragment;

    SettingToggleListener(ProfilePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActionBar actionbar = fragment.getSherlockActivity().getSupportActionBar();
        if (actionbar.isShowing()) {
            actionbar.hide();
        } else {
            actionbar.show();
        }
    }
}
