/*
 * Click handler that asks the owning member-selection fragment to empty its search box and hide
 * the keyboard.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	
	final MemberSelectFragment fragment;
	
	ClearSearchClickListener(MemberSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.clearSearch();
	}
}
