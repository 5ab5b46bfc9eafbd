/*
 * Closes the post screen by finishing it when the dialog button it is bound to is pressed. The
 * button index is not checked.
 */
package com.dorviro.ep.activity.group.board;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener
{
    final PostHere postHere;

    ExitCancelListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        postHere.finish();
    }
}
