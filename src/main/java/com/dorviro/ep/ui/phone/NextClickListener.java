/*
 * Passes clicks on the next button to the input fragment's phone submission.
 */
package com.dorviro.ep.ui.phone;

import android.view.View;

class NextClickListener implements View.OnClickListener{
	
	final PhoneInputFragment fragment;
	
	NextClickListener(PhoneInputFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitPhone();
	}
}
