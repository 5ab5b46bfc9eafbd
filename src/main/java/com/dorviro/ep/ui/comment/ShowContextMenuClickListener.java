/*
 * Opens the context menu registered for the given text view on a plain click, so the invite
 * options don't need a long press.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.TextView;

class ShowContextMenuClickListener implements View.OnClickListener {

	final TextView textView;
	final GroupInviteFragment fragment;

	ShowContextMenuClickListener(GroupInviteFragment f, TextView tv) {
		this.fragment = f;
		this.textView = tv;
	}

	@Override
	public void onClick(View v) {
		textView.showContextMenu();
	}
}
