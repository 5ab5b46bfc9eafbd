/*
 * Routes the keyboard's Done action in the input dialog to the dialog's button, so Done acts like
 * a tap. It always reports the action as handled.
 */
package com.dorviro.ep.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class InputEditorActionListener extends ImeActionListener {

    final InputDialogFragment dialog;

    InputEditorActionListener(InputDialogFragment diaFrad) {
        this.dialog = diaFrad;
    }
    @Override
    public boolean onImeAction(TextView v, int actionId, KeyEvent event) {
        dialog.button.performClick();
        return true;
    }
}
