package com.dorviro.ep.ui.profile;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.widget.ListView;

/**
 * Pull-to-refresh listener that loads the next page of the fragment's list.
 */
class ProfileBottomRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new profile bottom refresh listener.
	 * 
	 * @param fragment the fragment
	 */
	ProfileBottomRefreshListener(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#onRefresh(PullToRefreshBase)
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Reloads the status list from its first page.
		fragment.loadStatuses(false);
	}
}
