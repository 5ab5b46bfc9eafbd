/*
 * Hides the soft keyboard when the body of an own photo row is tapped.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.util.UiUtil;

class RowContainerClickListener implements View.OnClickListener {

	final PhotoRowHolder holder;
	
	RowContainerClickListener(PhotoRowHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		UiUtil.hideKeyboard(v.getContext(), v);		
	}

}
