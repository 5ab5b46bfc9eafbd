/*
 * Re-checks the fragment's check-item state on every edit of the name field.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.util.SimpleTextWatcher;

class NameTextWatcher extends SimpleTextWatcher {

	final GroupNameEditFragment fragment;

	NameTextWatcher(GroupNameEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enables the check item as the text becomes non-empty and disables it when it becomes
		// empty.
		fragment.updateCheckState();
	}

}
