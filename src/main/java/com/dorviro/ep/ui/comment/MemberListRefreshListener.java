/*
 * Reloads the group members when the list is pulled down, calling showState(false) so the loading
 * view is not drawn over the refresh indicator.
 */
package com.dorviro.ep.ui.comment;

class MemberListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<android.widget.ListView> {
	final GroupMemberListFragment fragment;
	
	MemberListRefreshListener(GroupMemberListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
		fragment.showState(false);
	}
	
}
