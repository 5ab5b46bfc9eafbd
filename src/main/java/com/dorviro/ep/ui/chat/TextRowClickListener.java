/*
 * Hides the soft keyboard when the body of an own text row is tapped.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.util.UiUtil;

class TextRowClickListener implements View.OnClickListener {

	final TextRowHolder holder;
	
	TextRowClickListener(TextRowHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		UiUtil.hideKeyboard(v.getContext(), v);
		
	}

}
