package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;

/**
 * Fires a create comment action for the status id tagged on the button.
 */
class CreateCommentClickListener implements android.view.View.OnClickListener
{
	/** The holder. */
	final WriteBoxViewHolder holder;

	/**
	 * Instantiates a new create comment click listener.
	 * 
	 * @param holder the holder
	 */
	CreateCommentClickListener(WriteBoxViewHolder holder)
	{
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Sends the status id of the box this holder last bound. The tag must be a String.
		holder.evManager.fire(new ActionEvent(ActionType.ACTION_CREATE_COMMENT, "status_id", (String) holder.button.getTag()));
	}
}
