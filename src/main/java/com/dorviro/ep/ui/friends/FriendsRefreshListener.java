package com.dorviro.ep.ui.friends;

import com.handmark.pulltorefresh.library.g;

/**
 * Pull-to-refresh handler. It passes false so the loading view is not shown over the list.
 */
class FriendsRefreshListener implements g {
	final FriendsFragment owner;
	FriendsRefreshListener(FriendsFragment f){
		owner = f;
	}

	@Override
	public void a() {
		owner.refreshFriends(false);
	}
}
