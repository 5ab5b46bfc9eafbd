/*
 * Finishes the post screen when its dialog is cancelled instead of answered with a button, so
 * cancelling also counts as leaving.
 */
package com.dorviro.ep.activity.group.board;

import android.content.DialogInterface;

class ExitCancelDialogListener implements DialogInterface.OnCancelListener
{
    final PostHere postHere;

    ExitCancelDialogListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        postHere.finish();
    }
}
