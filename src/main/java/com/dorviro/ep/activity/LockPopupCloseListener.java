/*
 * Click handler that finishes the lock popup it was built for, closing it without any other
 * action.
 */
package com.dorviro.ep.activity;

import android.view.View;

class LockPopupCloseListener implements View.OnClickListener {

	final LockPopup popup;

	LockPopupCloseListener(LockPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.finish();
	}

}
