package com.dorviro.ep.ui.profile;

import com.handmark.pulltorefresh.library.g;

/**
 * Pull-to-refresh listener that loads the next page of the fragment's list.
 */
class ProfileBottomRefreshListener implements g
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
	 * @see com.handmark.pulltorefresh.library.g#a()
	 */
	@Override
	public void a()
	{
		// Appends the following page of the timeline rather than reloading from the first page as
		// the top listener does.
		fragment.loadTimelineNextPage(false);
	}
}
