/*
 * Handles editor actions from the phone field: it submits the number only while the fragment's
 * menu check item is enabled, and returns true when it submitted.
 */
package com.dorviro.ep.ui.phone;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class PhoneEditorActionListener extends ImeActionListener {

	final PhoneInputFragment fragment;
	
	PhoneEditorActionListener(PhoneInputFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onImeAction(TextView textView, int actionId, KeyEvent event) {
		if(fragment.getMenuCheck().isEnabled()){
			fragment.submitPhone();
			return true;
		}
		
		return false;
	}
}
