package com.dorviro.ep.ui.profile;

import com.dorviro.util.SimpleTextWatcher;

/**
 * Enables the post button only while there is status text.
 */
class ProfileInputWatcher extends SimpleTextWatcher
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new profile input watcher.
	 * 
	 * @param fragment the fragment
	 */
	ProfileInputWatcher(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.util.SimpleTextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Runs on every edit, so the button follows the same check the post click listener applies
		// before sending.
		fragment.rowButton.setEnabled(fragment.hasStatusText());
	}
}
