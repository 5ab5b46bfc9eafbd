/*
 * When the reset button is tapped, clears the owning ResetTextView's input and moves focus back to
 * it.
 */
package com.dorviro.ep.ui.view;

import android.view.View;

class ResetButtonClickListener implements View.OnClickListener {
	final ResetTextView view;

	ResetButtonClickListener(ResetTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.editText.setText("");
		view.editText.requestFocus();
	}
}
