/*
 * Passes the welcome button's tag, which is the text of the selected page, to the fragment's
 * createGroup as the default group name.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.Button;

class WelcomeButtonClickListener implements View.OnClickListener {

	final GroupEmptyGuideFragment fragment;
	final Button button;

	WelcomeButtonClickListener(GroupEmptyGuideFragment f, Button button) {
		this.fragment = f;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		fragment.createGroup((String) button.getTag());
	}
}
