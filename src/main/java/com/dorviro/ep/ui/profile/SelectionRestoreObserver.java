/*
 * Re-applies check marks from the fragment's selected set whenever the adapter's data changes or
 * is invalidated, because positions can shift.
 */
package com.dorviro.ep.ui.profile;

import android.database.DataSetObserver;
import android.widget.ListView;

import com.dorviro.ep.model.BaseListItem;

class SelectionRestoreObserver extends DataSetObserver {
	
	final MemberSelectFragment fragment;
	
	SelectionRestoreObserver(MemberSelectFragment fragment) {
		this.fragment = fragment;
	}

	protected void restoreCheckedItems() {
		ListView list = fragment.getListView();
		list.clearChoices();
		if (fragment.selectedIds != null && !fragment.selectedIds.isEmpty()) {
			for (BaseListItem item : fragment.selectedIds) {
				// Items the adapter reports at a negative position stay in the selected set but
				// get no check mark.
				int position = fragment.adapter.getPosition(item);
				if (position >= 0) {
					list.setItemChecked(position, true);
				}
			}
		}
	}

	@Override
	public void onChanged() {
		restoreCheckedItems();
	}

	@Override
	public void onInvalidated() {
		restoreCheckedItems();
	}
}
