/*
 * Pull-to-refresh callback that reloads friends without switching to the full loading view,
 * because the pull gesture already shows its own progress.
 */
package com.dorviro.ep.ui.friends;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.widget.ListView;

class FriendsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FriendsFragment owner;
	FriendsRefreshListener(FriendsFragment f){
		owner = f;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.refreshFriends(false);
	}
}
