/*
 * Rechecks the input fragment's next button and menu item on every text change in the phone field.
 */
package com.dorviro.ep.ui.phone;

import com.dorviro.util.SimpleTextWatcher;

class PhoneTextWatcher extends SimpleTextWatcher{
	
	final PhoneInputFragment fragment;
	PhoneTextWatcher(PhoneInputFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		fragment.updateNextButton();
	}
}
