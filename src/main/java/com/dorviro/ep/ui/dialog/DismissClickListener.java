/*
 * Handles the Cancel button of the confirm dialog built by MessageDialogFragment.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MessageDialogFragment dialog;
    DismissClickListener(MessageDialogFragment diaFrag) {
       dialog = diaFrag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Calls cancel rather than dismiss, so the dialog's cancel handling runs.
        dialogInterface.cancel();
    }
}
