/*
 * Calls the owning fragment's saveGroup when the done button is tapped.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

	final CreateGroupFragment owner;

	DoneClickListener(CreateGroupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveGroup();
	}
}
