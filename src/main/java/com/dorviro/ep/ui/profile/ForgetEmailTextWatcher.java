/*
 * Re-checks ForgetPasswordFragment's submit state on each text change of the email field.
 */
package com.dorviro.ep.ui.profile;

import com.dorviro.util.SimpleTextWatcher;

class ForgetEmailTextWatcher extends SimpleTextWatcher {
	final ForgetPasswordFragment fragment;

	ForgetEmailTextWatcher(ForgetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateButtonState();
	}
}
