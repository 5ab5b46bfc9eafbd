/*
 * Opens the device's location settings from the post screen when the dialog button is pressed,
 * whichever button index it is.
 */
package com.dorviro.ep.activity.group.board;

import android.content.DialogInterface;

import com.dorviro.util.IntentUtil;

class PhotoPickDialogListener implements DialogInterface.OnClickListener
{
    final PostHere postHere;

    PhotoPickDialogListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        IntentUtil.openLocationSettings(postHere);
    }
}
