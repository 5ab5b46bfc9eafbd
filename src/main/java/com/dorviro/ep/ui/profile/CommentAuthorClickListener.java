package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.ui.event.TitledMessageEvent;

/**
 * Fires an event with the comment author's user id and name when clicked.
 */
class CommentAuthorClickListener implements View.OnClickListener
{

	/** The holder. */
	final CommentViewHolder holder;

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new comment author click listener.
	 * 
	 * @param holder the holder
	 * @param fragment the fragment
	 */
	CommentAuthorClickListener(CommentViewHolder holder,
			MemberProfileFragment fragment)
	{
		this.holder = holder;
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Reports the user id and name of the comment this holder last bound. The title tag must
		// be a String.
		holder.evManager.fire(new TitledMessageEvent((String) holder.titleView.getTag(), holder.titleView.getText().toString()));
	}
}
