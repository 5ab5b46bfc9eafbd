/*
 * Text watcher that re-filters the friends adapter on every edit of the search field. It reads the
 * field's whole current text, not only the changed range, so each filter pass sees the full query.
 */
package com.dorviro.ep.ui.friends;

import android.widget.EditText;

import com.dorviro.util.SimpleTextWatcher;

class FriendSearchWatcher extends SimpleTextWatcher {
	final FriendsFragment owner;
	final EditText searchText;
	FriendSearchWatcher(FriendsFragment f, EditText et){
		super();
		owner = f;
		this.searchText = et;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.filterFriends(searchText.getText().toString());
	}
}
