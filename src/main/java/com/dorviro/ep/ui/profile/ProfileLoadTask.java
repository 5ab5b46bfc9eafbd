package com.dorviro.ep.ui.profile;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.ProfileUpdate;

/**
 * Reads the cached member info and applies it on the main thread.
 */
class ProfileLoadTask implements Runnable
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new profile load task.
	 * 
	 * @param fragment the fragment
	 */
	ProfileLoadTask(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		ProfileUpdate info = DbManager.getMemberInfo(fragment.userId);
		if (info != null)
		{
			// View updates go through the main handler. When no cached info exists, nothing is
			// posted and the views stay as they are.
			EpisodeApplication.getMainHandler().post(new ProfileInfoUpdater(this, info));
		}
	}
}
