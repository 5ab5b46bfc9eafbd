/*
 * Footer click handler: casts the clicked view to ViewSwitcher and passes it, with the adapter's
 * current lastIndex, to onHasMoreClicked.
 */
package com.dorviro.util.view;

import android.view.View;
import android.widget.ViewSwitcher;

class HasMoreClickListener implements View.OnClickListener {
	final PagingArrayAdapter adapter;
	HasMoreClickListener(PagingArrayAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.onHasMoreClicked(
				(ViewSwitcher)v,
				adapter.lastIndex);
	}
}
