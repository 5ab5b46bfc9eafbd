/*
 * Lets the keyboard action key act like a tap on the host fragment's find-password button. It
 * handles every IME action the same way and returns true, so the action counts as handled.
 */
package com.dorviro.ep.ui.profile;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class PerformClickEditorListener extends ImeActionListener {
	
	final ForgetPasswordFragment host;
	
	PerformClickEditorListener(final ForgetPasswordFragment host) {
		this.host = host;
	}

	@Override
	public boolean onImeAction(TextView v, int actionId, KeyEvent event) {
		host.findPasswordButton.performClick();
		return true;
	}

}
