/*
 * Re-evaluates DisconnectFacebookFragment's button state on every text change in any field it is
 * attached to.
 */
package com.dorviro.ep.ui.profile;

import com.dorviro.util.SimpleTextWatcher;

class EmailTextWatcher extends SimpleTextWatcher {
	final DisconnectFacebookFragment fragment;

	EmailTextWatcher(DisconnectFacebookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateSubmitState();
	}
}
