/*
 * Opens FeedInputPhotoViewer on the path of the attached photo when the preview is tapped. The
 * preview's context menu opens the same viewer.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

import com.dorviro.ep.activity.group.board.FeedInputPhotoViewer;

class PhotoPreviewClickListener implements View.OnClickListener {
    final WriteFeedFragment owner;

    PhotoPreviewClickListener(WriteFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(FeedInputPhotoViewer.createIntent(owner.getActivity(), owner.getImageInfo().photoPath));
    }
}
