package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.task.StatusCreateTask;

/**
 * Posts the entered status text when clicked.
 */
class StatusPostClickListener implements View.OnClickListener
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new status post click listener.
	 * 
	 * @param fragment the fragment
	 */
	StatusPostClickListener(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Nothing is posted unless the fragment reports status text. The text is trimmed before it
		// is handed to the task.
		if (fragment.hasStatusText())
			new StatusCreateTask(fragment.getActivity(), fragment.rowEditText.getText().toString().trim()).execute();
	}
}
