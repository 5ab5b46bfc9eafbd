/*
 * Shows the reset button of a ResetTextView only while its EditText holds text, checked after
 * every change. INVISIBLE keeps the button's space reserved when it is hidden.
 */
package com.dorviro.ep.ui.view;

import android.view.View;

import com.dorviro.util.SimpleTextWatcher;

class ResetTextWatcher extends SimpleTextWatcher {
	final ResetTextView view;

	ResetTextWatcher(ResetTextView view) {
		this.view = view;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		view.resetButton.setVisibility(view.editText.getText().length() == 0 ? View.INVISIBLE
				: View.VISIBLE);
	}
}
