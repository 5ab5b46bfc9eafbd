/*
 * Reacts to taps on member rows. It keeps the fragment's selected set in step with the list's
 * checked state and enforces the selection limit. It then starts, ends or retitles the action mode
 * to match the new count.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.dorviro.ep.model.BaseListItem;

public class MemberItemClickListener implements AdapterView.OnItemClickListener {
	final MemberSelectFragment fragment;
	
	public MemberItemClickListener(MemberSelectFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseListItem item = fragment.adapter.getItem(position);

		// In multiple-choice mode the list toggles the row before this listener runs, so a checked
		// row here means the tap just selected it.
		if (fragment.getListView().isItemChecked(position)) {
			if (fragment.canSelectMore(fragment.selectedIds.size())) {
				fragment.selectedIds.add(fragment.adapter.getItem(position));
			} else {
				// When the limit is hit, the row is unchecked again so the view matches the
				// selected set.
				fragment.getListView().setItemChecked(position, false);
				fragment.onSelectionLimitReached();
			}
		} else {
			fragment.selectedIds.remove(item);
		}

		int selectedCount = fragment.selectedIds.size();
		if (selectedCount == 0 && fragment.actionMode != null) {
			fragment.clearSelection();
		} else if (selectedCount > 0 && fragment.actionMode == null) {
			fragment.startSelectionMode();
		}

		if (fragment.actionMode != null) {
			String title = fragment.selectionTitle(selectedCount);
			fragment.actionMode.setTitle(title);
		}
	}
}
