/*
 * Holds and fills one status row of the profile list: a date badge or a birthday badge, plus the
 * linkified status text. The badge and text colors are looked up once and shared across all
 * holders in static fields. The title carries the status id as its tag, and the delete click
 * listener attached in the constructor sends that id with its delete action.
 */
package com.dorviro.ep.ui.profile;

import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * The Class StatusViewHolder.
 */
class StatusViewHolder implements ProfileItemHolder<StatusItem>
{

	/** The title view. */
	TextView titleView;

	/** The sub title view. */
	TextView subTitleView;

	/** The text black and text grey colors. */
	int textBlack, textGrey;

	/** The dark color. */
	private static int darkColor = 0;

	/** The white color. */
	private static int whiteColor = 0;

	/** The black color. */
	private static int blackColor = 0;

	/** The grey color. */
	private static int greyColor = 0;

	/** The ev manager. */
	@Inject
	EventManager evManager;

	/**
	 * Instantiates a new status view holder.
	 * 
	 * @param v the v
	 */
	public StatusViewHolder(View v)
	{
		// Injection must happen before any click, since the delete listener fires its action
		// through evManager.
		RoboGuice.injectMembers(v.getContext(), this);

		titleView    = (TextView) v.findViewById(R.id.row_tv);
		subTitleView = (TextView) v.findViewById(R.id.row_sub_tv);
		titleView.setOnClickListener(new StatusDeleteClickListener(this));
		subTitleView.setLinksClickable(true);
		subTitleView.setMovementMethod(LinkMovementMethod.getInstance());
		textBlack = v.getResources().getColor(R.color.ep_text_black);
		textGrey  = v.getResources().getColor(R.color.ep_text_grey);
		// The static colors are zero only until the first holder loads them, so later holders skip
		// the lookup.
		if (darkColor == 0)
		{
			Resources res = v.getContext().getResources();
			darkColor = res.getColor(R.color.ep_text_dark);
			whiteColor = res.getColor(android.R.color.white);
			blackColor = res.getColor(R.color.ep_text_black);
			greyColor = res.getColor(R.color.ep_text_grey);
		}
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileItemHolder#bind(com.dorviro.ep.ui.profile.ProfileListItem, com.dorviro.ep.gateway.image.ImageLoader)
	 */
	@Override
	public void bind(StatusItem item, ImageLoader imageLoader)
	{
		if (item.birthday)
		{
			// Birthday statuses show a blank two-line title over the birthday icon instead of the
			// date.
			titleView.setText(" \n ");
			titleView.setBackgroundResource(R.drawable.icon_birthday_2);
		}
		else
		{
			titleView.setText(item.date);
			// The selected status gets a yellow badge with dark text; other statuses get a beige
			// badge with white text.
			titleView.setBackgroundResource(item.selected ? R.drawable.icon_yellow_2 : R.drawable.icon_beige_2);
			titleView.setTextColor(item.selected ? darkColor : whiteColor);
		}
		// The tag is set in both branches, so a delete click always carries this row's status id.
		titleView.setTag(item.statusId);
		subTitleView.setText(item.text);
		subTitleView.setTextColor(item.selected ? StatusViewHolder.blackColor : StatusViewHolder.greyColor);
	}
}
