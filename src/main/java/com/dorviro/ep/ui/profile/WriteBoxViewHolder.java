package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * The Class WriteBoxViewHolder.
 */
class WriteBoxViewHolder implements ProfileItemHolder<WriteBoxItem>
{

	/** The button. */
	Button button;
	
	/** The ev manager. */
	@Inject
	EventManager evManager;

	/**
	 * Instantiates a new write box view holder.
	 * 
	 * @param v the v
	 */
	public WriteBoxViewHolder(View v)
	{
		// Injection comes before the listener setup because the comment listener fires through
		// evManager.
		RoboGuice.injectMembers(v.getContext(), this);
		
		button    = (Button) v.findViewById(R.id.row_btn);
		button.setOnClickListener(new CreateCommentClickListener(this));
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileItemHolder#bind(com.dorviro.ep.ui.profile.ProfileListItem, com.dorviro.ep.gateway.image.ImageLoader)
	 */
	@Override
	public void bind(WriteBoxItem item, ImageLoader imageLoader)
	{		
		// The tag is refreshed on every bind, so a recycled box posts to the status it is now
		// shown under.
		button.setTag(item.statusId);
	}
}
