/*
 * Click handler for the profile image: it builds a Photo from the stored URL and file and opens
 * the photo viewer for the fragment's current user. It uses request code 1029, whose OK result
 * makes the fragment reload on resume.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.activity.profile.ProfilePhotoView;
import com.dorviro.ep.model2.Photo;

class PhotoClickListener implements View.OnClickListener {
    final String photoUrl, photoFile;
    final MemberProfileFragment fragment;

    PhotoClickListener(MemberProfileFragment fragment, String url, String photoFile) {
        this.fragment = fragment;
        this.photoUrl = url;
        this.photoFile = photoFile;
    }

    @Override
    public void onClick(View view) {
        Photo p = new Photo(photoUrl, photoFile);

        fragment.startActivityForResult(
                ProfilePhotoView.createIntent(fragment.getActivity(), fragment.userId, fragment.userName, p, true),
                1029);
    }
}
