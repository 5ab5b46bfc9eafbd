/*
 * Switches FeedInputPhotoViewer's support action bar between shown and hidden on each click. It
 * checks isShowing every time, so repeated taps alternate.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class PhotoViewerToggleListener implements View.OnClickListener
{
    final FeedInputPhotoViewer viewer;

    PhotoViewerToggleListener(FeedInputPhotoViewer viewer)
    {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View view)
    {
        if(viewer.getSupportActionBar().isShowing())
        {
            viewer.getSupportActionBar().hide();
        }
        else
        {
            viewer.getSupportActionBar().show();
        }
    }
}
