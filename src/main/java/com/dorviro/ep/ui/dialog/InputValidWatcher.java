/*
 * Used for email input types: on every text change, it enables the input dialog's button only
 * while the field holds a non-blank email address.
 */
package com.dorviro.ep.ui.dialog;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.SimpleTextWatcher;

class InputValidWatcher extends SimpleTextWatcher {

    final InputDialogFragment dialog;

    InputValidWatcher(InputDialogFragment diaFrag) {
        this.dialog = diaFrag;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editInput = this.dialog.input.getText().toString();
        this.dialog.button.setEnabled(!CommonUtil.isBlank(editInput) && CommonUtil.isEmailAddress(editInput));
    }
}
