/*
 * Submits the group name when the keyboard action fires, and returns false from onImeAction.
 */
package com.dorviro.ep.ui.comment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

class NameEditorActionListener extends ImeActionListener {

	final GroupNameEditFragment fragment;

	NameEditorActionListener(GroupNameEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onImeAction(TextView v, int actionId, KeyEvent event) {
		// submitGroupName ignores empty text, so an action on an empty field sends nothing.
		fragment.submitGroupName();
		return false;
	}

}
