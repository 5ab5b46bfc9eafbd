package com.dorviro.ep.ui.profile;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorviro.util.ImeActionListener;

/**
 * Triggers the post button when the keyboard action is pressed.
 */
class SendEditorActionListener extends ImeActionListener
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new send editor action listener.
	 * 
	 * @param fragment the fragment
	 */
	SendEditorActionListener(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.util.ImeActionListener#onImeAction(android.widget.TextView, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onImeAction(TextView v, int actionId, KeyEvent event)
	{
		// Routes the keyboard action through the post button, so the click listener's text check
		// still applies. Returning true consumes the action.
		fragment.rowButton.performClick();
		return true;
	}
}
