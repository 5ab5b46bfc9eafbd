/*
 * Passes clicks on the verify screen's next button to its shared code submission.
 */
package com.dorviro.ep.ui.phone;

import android.view.View;

class VerifyClickListener implements View.OnClickListener{
	final PhoneVerifyFragment fragment;
	
	VerifyClickListener(PhoneVerifyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.submitVerifyCode();
	}
}
