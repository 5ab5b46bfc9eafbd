package com.dorviro.ep.ui.profile;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.widget.ListView;

/**
 * Pull-to-refresh listener that reloads the first page of the fragment's list.
 */
class ProfileTopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new profile top refresh listener.
	 * 
	 * @param fragment the fragment
	 */
	ProfileTopRefreshListener(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#onRefresh(PullToRefreshBase)
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Reloads the photo gallery from its first page.
		fragment.loadPhotos(false);
	}
}
