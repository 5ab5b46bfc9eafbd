/*
 * Rechecks on each edit whether the code has exactly four characters, which enables or disables
 * the next controls.
 */
package com.dorviro.ep.ui.phone;

import com.dorviro.util.SimpleTextWatcher;

class VerifyTextWatcher extends SimpleTextWatcher{
	
	final PhoneVerifyFragment fragment;
	
	VerifyTextWatcher(PhoneVerifyFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateNextEnabled();
	}
}
