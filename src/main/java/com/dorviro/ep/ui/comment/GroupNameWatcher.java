/*
 * Text watcher that re-checks the owning fragment's done state after every edit to the group name.
 */
package com.dorviro.ep.ui.comment;

import com.dorviro.util.SimpleTextWatcher;

class GroupNameWatcher extends SimpleTextWatcher {

	final CreateGroupFragment owner;

	GroupNameWatcher(CreateGroupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.updateDoneState();
	}
}
