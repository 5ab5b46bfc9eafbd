/*
 * Holds and fills one comment row of the profile status list. The constructor finds the row's
 * views and injects the event manager. The author click listener on the photo uses that event
 * manager to fire an event built from the title's tag and text. Bind sets that tag to the author's
 * user id, and fills in the name, the linkified text and the photo.
 */
package com.dorviro.ep.ui.profile;

import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * The Class CommentViewHolder.
 */
class CommentViewHolder implements ProfileItemHolder<CommentItem>
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/** The image view. */
	ImageView imageView;

	/** The title view. */
	TextView titleView;

	/** The sub title view. */
	TextView subTitleView;

	/** The ev manager. */
	@Inject
	EventManager evManager;

	/** The black color. */
	private int blackColor = 0;

	/** The grey color. */
	private int greyColor = 0;

	/**
	 * Instantiates a new comment view holder.
	 * 
	 * @param fragment the fragment
	 * @param v the v
	 */
	public CommentViewHolder(MemberProfileFragment fragment, View v)
	{
		// Both colors are zeroed first, so the resource lookup below runs for every new holder
		// rather than once.
		blackColor = 0;
		greyColor = 0;
		this.fragment = fragment;
		if (blackColor == 0)
		{
			Resources res = v.getContext().getResources();
			blackColor = res.getColor(R.color.ep_text_black);
			greyColor = res.getColor(R.color.ep_text_grey);
		}
		// Injection fills evManager, which the photo's click listener reads on each click.
		RoboGuice.injectMembers(v.getContext(), this);
		imageView = (ImageView) v.findViewById(R.id.row_iv);
		titleView = (TextView) v.findViewById(R.id.row_tv);
		subTitleView = (TextView) v.findViewById(R.id.row_sub_tv);
		subTitleView.setLinksClickable(true);
		// LinkMovementMethod lets taps on links in the linkified comment text be handled.
		subTitleView.setMovementMethod(LinkMovementMethod.getInstance());
		imageView.setOnClickListener(new CommentAuthorClickListener(this, fragment));
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileItemHolder#bind(com.dorviro.ep.ui.profile.ProfileListItem, com.dorviro.ep.gateway.image.ImageLoader)
	 */
	@Override
	public void bind(CommentItem item, ImageLoader imageLoader)
	{
		subTitleView.setText(item.text);
		titleView.setText(item.status.getName());
		// Comments on the selected status get black text and an enabled name; all others get grey
		// text and a disabled name.
		subTitleView.setTextColor(item.selected ? blackColor : greyColor);
		titleView.setEnabled(item.selected);
		titleView.setTag(item.status.getUserId());
		// With no loader, the photo view is left showing whatever it held before.
		if (imageLoader != null)
			imageLoader.loadImage(item.photoUrl, imageView, ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST, R.drawable.photo_icon_1);
	}
}
