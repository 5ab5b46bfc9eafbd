package com.dorviro.ep.ui.comment;

/**
 * A pull-to-refresh reloads the members without switching to the loading state.
 */
class MemberListRefreshListener implements com.handmark.pulltorefresh.library.g {
	final GroupMemberListFragment fragment;
	
	MemberListRefreshListener(GroupMemberListFragment f) {
		this.fragment = f;
	}

	@Override
	public void a() {
		fragment.showState(false);
	}
	
}
