/*
 * Discards the post screen's photos when the dialog button is pressed. It clears the media store
 * temp cache, sets the draft's photos to null, then refreshes the photo views so they show the
 * empty state.
 */
package com.dorviro.ep.activity.group.board;

import android.content.DialogInterface;

import com.dorviro.util.CacheManager;

class ClearPhotosListener implements DialogInterface.OnClickListener
{
    final PostHere postHere;

    ClearPhotosListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        CacheManager.clearMediaStoreTemp(postHere.getApplicationContext());
        postHere.feedInput.setPhotos(null);
        postHere.updatePhotoViews();
    }
}
