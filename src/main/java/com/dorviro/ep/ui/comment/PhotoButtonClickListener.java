/*
 * Click handler that passes the photo button to WriteFeedFragment.takePhoto, which it inherits
 * from its photo picker base.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

class PhotoButtonClickListener implements View.OnClickListener {
    final WriteFeedFragment owner;

    PhotoButtonClickListener(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.takePhoto();
    }
}
