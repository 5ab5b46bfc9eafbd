package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;

/**
 * Fires a status delete action for the status id tagged on the title view.
 */
class StatusDeleteClickListener implements View.OnClickListener
{

	/** The holder. */
	final StatusViewHolder holder;

	/**
	 * Instantiates a new status delete click listener.
	 * 
	 * @param holder the holder
	 */
	StatusDeleteClickListener(StatusViewHolder holder)
	{
		this.holder = holder;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Sends the status id tagged in the last bind. Every bind sets the tag, so it is non-null
		// once the row is bound.
		holder.evManager.fire(new ActionEvent(ActionType.ACTION_PROFILE_STATUS_DELETE, "status_id", holder.titleView.getTag().toString()));
	}
}
