/*
 * Starts group creation in tutorial mode, using the welcome button's current tag as the default
 * name; WelcomePageListener sets that tag as the pages change.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.Button;

class WelcomeClickListener implements View.OnClickListener {

	final GroupListFragment fragment;
	final Button button;
	
	WelcomeClickListener(final GroupListFragment fragment, final Button button) {
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		this.fragment.createGroup((String) button.getTag(), true);
	}

}
