/*
 * Hides the soft keyboard when the body of another member's photo row is tapped.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.util.UiUtil;

class ProfileRowClickListener implements View.OnClickListener {

	final ProfileRowHolder holder;
	
	ProfileRowClickListener(ProfileRowHolder holder) {
		this.holder = holder;
	}

	
	@Override
	public void onClick(View v) {
		UiUtil.hideKeyboard(v.getContext(), v);		
	}

}
