/*
 * Records the tapped member's user id on GroupHostFragment and enables its change action.
 * checkItem must already exist, so the options menu has to be created before the list is tapped.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;

class MemberClickListener implements AdapterView.OnItemClickListener {

	final GroupHostFragment owner;

	MemberClickListener(GroupHostFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedUserId = owner.adapter.getItem(position)
				.getItem().getUserId();
		owner.checkItem.setEnabled(true);
	}

}
