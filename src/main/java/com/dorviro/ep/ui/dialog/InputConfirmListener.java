/*
 * Handles the button of the input dialog. It hides the keyboard, dismisses the dialog and fires an
 * ActionTargetEvent.
 */
package com.dorviro.ep.ui.dialog;

import android.view.View;

import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.util.UiUtil;

class InputConfirmListener implements View.OnClickListener {

    final InputDialogFragment dialog;

    final ActionType action;

    InputConfirmListener(InputDialogFragment diaFrag, ActionType action) {
        this.dialog = diaFrag;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        UiUtil.hideKeyboard(dialog.getActivity(), dialog.button);
        dialog.dismiss();
        // The event carries the trimmed text and the whole argument bundle. That bundle includes
        // any extras merged in by InputDialogBuilder.toBundle, so callers get their context back.
        this.dialog.evManager.fire(new ActionTargetEvent(action, dialog.input.getText().toString().trim(), dialog.getArguments()));
    }
}
