/*
 * Click handler for the transition button; it toggles the fragment between its gallery and status
 * lists.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

class TransitionClickListener implements View.OnClickListener {
    final MemberProfileFragment profileFragment;

    TransitionClickListener(MemberProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        profileFragment.toggleGalleryStatus();
    }
}
