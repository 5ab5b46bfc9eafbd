/*
 * Search action listener. Collapsing the search clears its field, and FriendSearchWatcher then
 * resets the friend filter. Returning true from both methods lets the item expand and collapse.
 */
package com.dorviro.ep.ui.friends;

import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;

class SearchExpandListener implements MenuItem.OnActionExpandListener{
	final FriendsFragment owner;
	SearchExpandListener(FriendsFragment f){
		owner = f;
	}
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		((EditText)item.getActionView().findViewById(R.id.search_et)).setText(null);
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem arg0) {
		return true;
	}

}
