/*
 * On click, switches the photo activity to its loading view and then starts the image load again.
 * The loading view goes first, so it stays visible while the load runs.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class FeedPhotoClickListener implements View.OnClickListener
{
    final FeedPhotoViewActivity activity;

    FeedPhotoClickListener(FeedPhotoViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showLoadingView();
        activity.loadImage();
    }
}
