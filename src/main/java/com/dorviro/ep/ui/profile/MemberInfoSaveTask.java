package com.dorviro.ep.ui.profile;

import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.ImageTarget;
import com.dorviro.ep.model.ProfileUpdate;

/**
 * The Class MemberInfoSaveTask.
 */
class MemberInfoSaveTask implements Runnable
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/** The profile. */
	final ProfileUpdate profile;

	/**
	 * Instantiates a new member info save task.
	 * 
	 * @param fragment the fragment
	 * @param profile the profile
	 */
	MemberInfoSaveTask(MemberProfileFragment fragment, ProfileUpdate profile)
	{
		this.fragment = fragment;
		this.profile = profile;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// Stores the profile under the member-info image target. Nothing is read back or pushed to
		// the views afterwards.
		DbManager.saveMemberInfo(profile, ImageTarget.MEMBER_INFO);
	}
}
