package com.dorviro.ep.ui.profile;

import com.handmark.pulltorefresh.library.g;

/**
 * Pull-to-refresh listener that reloads the first page of the fragment's list.
 */
class ProfileTopRefreshListener implements g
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
	 * @see com.handmark.pulltorefresh.library.g#a()
	 */
	@Override
	public void a()
	{
		// Restarts the timeline from its first page. The bottom listener is the counterpart that
		// appends the next page instead.
		fragment.loadTimelineFirstPage(false);
	}
}
