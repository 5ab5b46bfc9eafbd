/*
 * Click handler that opens the fragment's photo picker dialog; it is set on the own profile's
 * placeholder image.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

class UploadPhotoClickListener implements View.OnClickListener {
    final MemberProfileFragment fragment;

    UploadPhotoClickListener(MemberProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPhotoDialog();
    }
}
