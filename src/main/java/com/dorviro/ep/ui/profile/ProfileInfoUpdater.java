package com.dorviro.ep.ui.profile;

import com.dorviro.ep.model.ProfileUpdate;
import com.dorviro.util.CommonUtil;

/**
 * Applies loaded member info to the fragment's title, background and profile image.
 */
class ProfileInfoUpdater implements Runnable
{

	/** The info. */
	final ProfileUpdate info;

	/** The loader. */
	final ProfileLoadTask loader;

	/**
	 * Creates a new ProfileInfoUpdater instance.
	 * 
	 * @param task the task
	 * @param info the info
	 */
	ProfileInfoUpdater(ProfileLoadTask task, ProfileUpdate info)
	{
		this.loader = task;
		this.info = info;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		// Skipped entirely when the fragment has no main activity at the moment this runs.
		if (loader.fragment.getMainActivity() != null)
		{
			// A name already set on the fragment wins. The cached name only fills a blank one and
			// becomes the title.
			if (CommonUtil.isBlank(loader.fragment.userName))
			{
				loader.fragment.userName = info.name;
				loader.fragment.getMainActivity().setTitle(loader.fragment.userName);
			}
			loader.fragment.loadBackground(info.bgPresetName, info.bgUrl);
			loader.fragment.loadProfileImage(info.photoUrl, info.photoFile);
		}
	}
}
