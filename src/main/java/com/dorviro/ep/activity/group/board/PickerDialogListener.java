/*
 * Opens the post screen's managed dialog with id 7 when the bound view is clicked.
 */
package com.dorviro.ep.activity.group.board;

import android.view.View;

class PickerDialogListener implements View.OnClickListener
{
    final PostHere postHere;

    PickerDialogListener(PostHere postHere)
    {
        this.postHere = postHere;
    }

    @Override
    public void onClick(View view)
    {
        postHere.showDialog(7);
    }
}
