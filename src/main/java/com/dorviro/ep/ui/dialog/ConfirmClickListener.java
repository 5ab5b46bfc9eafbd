/*
 * Handles the OK button of the alert dialog built by MessageDialogFragment. It fires an
 * ActionBundleEvent with the stored action and extras through the fragment's event manager.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dorviro.ep.ui.event.ActionBundleEvent;
import com.dorviro.ep.ui.event.ActionType;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MessageDialogFragment dialog;

    final ActionType action;

    final Bundle extras;

    ConfirmClickListener(MessageDialogFragment diaFrag, ActionType action, Bundle extras) {
        this.dialog = diaFrag;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null action means the alert needs no follow-up, so the click only closes the dialog
        // and fires nothing.
        if(null != action) {
            this.dialog.evManager.fire(new ActionBundleEvent(action, extras));
        }
    }
}
