/*
 * Enables the input dialog's button only while the text is non-blank and at least minLength
 * characters long, and rechecks on every change.
 */
package com.dorviro.ep.ui.dialog;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.SimpleTextWatcher;

class MinLengthWatcher extends SimpleTextWatcher {

    final int minLength;
    final InputDialogFragment dialog;

    MinLengthWatcher(InputDialogFragment diaFrag, int minLength) {
        this.minLength = minLength;
        this.dialog = diaFrag;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editInput = this.dialog.input.getText().toString();
        // Length counts surrounding spaces. With minLength 3, " a " passes both tests, while "   "
        // fails the blank test.
        this.dialog.button.setEnabled(!CommonUtil.isBlank(editInput.trim()) && editInput.length() >= minLength);
    }
}
