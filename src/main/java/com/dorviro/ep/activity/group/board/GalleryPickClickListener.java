/*
 * Starts PostPhotoActivity in gallery mode (takePhoto false) from the post screen, with request
 * code 1049 and the screen's loadingState as its crop options.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class GalleryPickClickListener implements View.OnClickListener
{
    final PostHere postHere;

    GalleryPickClickListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(View view)
    {
        PostPhotoActivity.start(postHere, 1049, postHere.loadingState, false);
    }
}
