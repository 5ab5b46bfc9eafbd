/*
 * Handles editor actions on the code field: it submits only while the menu check item is enabled,
 * and returns true when it submitted.
 */
package com.dorviro.ep.ui.phone;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class VerifyEditorActionListener extends ImeActionListener {
	
	final PhoneVerifyFragment fragment;
	
	VerifyEditorActionListener(PhoneVerifyFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onImeAction(TextView textView, int actionId, KeyEvent event) {
		if(fragment.getMenuCheck().isEnabled()){
			fragment.submitVerifyCode();
			return true;
		}
		
		return false;
	}
}
