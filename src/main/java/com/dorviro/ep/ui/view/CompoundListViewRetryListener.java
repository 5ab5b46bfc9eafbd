/*
 * Click handler for the list's retry button that fires a TextEvent with the owning view's name
 * through that view's injected event manager.
 */
package com.dorviro.ep.ui.view;

import android.view.View;

import com.dorviro.ep.ui.event.TextEvent;

class CompoundListViewRetryListener implements View.OnClickListener {
	final CompoundListView view;

	CompoundListViewRetryListener(CompoundListView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.evManager.fire(new TextEvent(view.name));
	}
}
