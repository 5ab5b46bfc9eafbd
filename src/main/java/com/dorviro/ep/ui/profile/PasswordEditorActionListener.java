/*
 * Makes any IME action in the password field act as a tap on the disconnect button.
 */
package com.dorviro.ep.ui.profile;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class PasswordEditorActionListener extends ImeActionListener {
	final DisconnectFacebookFragment fragment;

	PasswordEditorActionListener(DisconnectFacebookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onImeAction(TextView arg0, int arg1, KeyEvent arg2) {
		fragment.disconnectButton.performClick();
		// Returns true so the action counts as handled after the click runs the button's checks.
		return true;
	}
}
