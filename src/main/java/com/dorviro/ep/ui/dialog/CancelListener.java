/*
 * Reports the cancellation of a confirm dialog from MessageDialogFragment as an
 * ActionWithFlagEvent with flag false. The event carries the action and extras given at
 * construction and is fired through the fragment's injected event manager.
 */
package com.dorviro.ep.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;

class CancelListener implements DialogInterface.OnCancelListener {

    final MessageDialogFragment dialog;

    final ActionType action;

    final Bundle extras;

    CancelListener(MessageDialogFragment diaFrag, ActionType action, Bundle extras) {
        this.dialog = diaFrag;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.evManager.fire(new ActionWithFlagEvent(false, action, extras));
    }
}
