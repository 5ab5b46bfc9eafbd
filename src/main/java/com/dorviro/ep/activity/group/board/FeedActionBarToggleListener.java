/*
 * Flips the photo viewer activity's support action bar between shown and hidden on each click. It
 * reads isShowing every time, so repeated taps alternate without keeping any state of their own.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class FeedActionBarToggleListener implements View.OnClickListener
{
    final FeedPhotoViewActivity activity;

    FeedActionBarToggleListener(FeedPhotoViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.getSupportActionBar().isShowing())
        {
            activity.getSupportActionBar().hide();
        }
        else
        {
            activity.getSupportActionBar().show();
        }
    }
}
