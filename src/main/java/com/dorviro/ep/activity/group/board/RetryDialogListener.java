/*
 * Restarts the post screen's openFacebookConnect flow when the dialog button is pressed, whichever
 * button index it is.
 */
package com.dorviro.ep.activity.group.board;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener
{
    final PostHere postHere;

    RetryDialogListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        postHere.openFacebookConnect();
    }
}
