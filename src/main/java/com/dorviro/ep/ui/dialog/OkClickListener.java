/*
 * Handles the positive button of the confirm dialog built by MessageDialogFragment. It fires an
 * ActionWithFlagEvent with flag true, plus the stored action and extras, through the fragment's
 * event manager.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;

class OkClickListener implements DialogInterface.OnClickListener {

    final MessageDialogFragment dialog;

    final ActionType action;

    final Bundle extras;

    OkClickListener(MessageDialogFragment diaFrag, ActionType action, Bundle extras) {
        this.dialog = diaFrag;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
       this.dialog.evManager.fire(new ActionWithFlagEvent(true, action, extras));
    }
}
