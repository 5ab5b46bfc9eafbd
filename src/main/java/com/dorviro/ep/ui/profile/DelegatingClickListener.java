package com.dorviro.ep.ui.profile;

import android.view.View;

/**
 * Click listener that forwards the click to its fragment.
 */
class DelegatingClickListener implements View.OnClickListener
{

	/** The delegate. */
	final StateFragment delegate;

	/**
	 * Instantiates a new delegating click listener.
	 * 
	 * @param delegate the delegate
	 */
	DelegatingClickListener(StateFragment delegate)
	{
		this.delegate = delegate;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Any click rebuilds the fragment's views. The clicked view itself is ignored.
		delegate.setupViews();
	}
}
