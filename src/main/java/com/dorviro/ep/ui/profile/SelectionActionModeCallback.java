/*
 * Drives the action mode shown while members are selected. It registers the mode with the fragment
 * and offers one always-visible action item, and closing the mode clears the selection.
 */
package com.dorviro.ep.ui.profile;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;

public class SelectionActionModeCallback implements ActionMode.Callback {
	
	final MemberSelectFragment fragment;
	
	public SelectionActionModeCallback(MemberSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean handled = false;
		int id = item.getItemId();
		if (id == R.id.menu_add_friends) {
			fragment.onAddFriendsSelected();
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Stores the mode so the click listener can retitle it and clearSelection can finish it.
		fragment.actionMode = mode;
		MenuItem addFriendItem = menu.add(0, R.id.menu_add_friends, 0, fragment.getMenuCheck());
		addFriendItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS); 
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Closing the mode by any route also drops the selection, and the list is laid out again
		// with no rows checked.
		fragment.actionMode = null;
		fragment.selectedIds.clear();
		fragment.getListView().clearChoices();
		fragment.getListView().requestLayout();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}
}
