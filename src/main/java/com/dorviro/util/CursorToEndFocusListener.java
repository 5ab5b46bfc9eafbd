/*
 * Moves an EditText's caret to the end of its text each time the field gains focus;
 * UiUtil.moveCursorToEndOnFocus installs it on the field it wraps.
 */
package com.dorviro.util;

import android.view.View;
import android.widget.EditText;

final class CursorToEndFocusListener implements View.OnFocusChangeListener {

    final EditText editText;

    CursorToEndFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A selection at length() puts the caret after the last character, e.g. index 5 for
            // "hello"; losing focus changes nothing.
            editText.setSelection(editText.getText().length());
        }
    }
}
