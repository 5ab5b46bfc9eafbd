/*
 * Precomputes everything a feed row displays from one BoardFeed. That covers the writer and first
 * photo URLs, the relative creation time, the body text with the location name appended in a
 * coloured span, and the location's map URL and address.
 */
package com.dorviro.ep.ui.comment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.model2.Location2;
import com.dorviro.util.CommonUtil;

class FeedItem {

	BoardFeed feed;
	String writerPhotoUrl;
	String firstPhotoUrl;
	String createdDateText;
	CharSequence text;
	String locationMapUrl;
	String address;
	String mapPhotoUrl;

	FeedItem(BoardFeed feed) {
		this.feed = feed;
		this.writerPhotoUrl = feed.getWriter().getPhotoUrl();

		// mapPhotoUrl is copied as is, while locationMapUrl below holds the same value with blanks
		// turned into null.
		if (feed.getLocation()!=null)
			this.mapPhotoUrl = feed.getLocation().getMapPhotoUrl();

		// Only the first photo is kept; with no photos, firstPhotoUrl stays null.
		if (!CommonUtil.isCollectionEmpty(feed.getPhotos()))
			this.firstPhotoUrl = feed.getPhotos().get(0);

		createdDateText = UiHelper.formatRelativeTime(feed.getCreateDate());
		text = feed.getText();
		Location2 location = feed.getLocation();
		if (location != null) {
			if (!CommonUtil.isBlank(location.getName())) {
				// Span example: text "Hi" with name "Park" gives "Hi @Park" of length 8, so the
				// span runs from 8-4-2=2 to 8 and covers " @Park".
				String locName = location.getName();
				text = new SpannableStringBuilder(text + " @"
						+ location.getName());
				// colour the appended " @name" part
				((Spannable) text).setSpan(new ForegroundColorSpan(
						EpisodeApplication.getAppContext().getResources().getColor(
								R.color.ep_feed_location)), text.length()
						- locName.length() - 2, text.length(), 0);
			}
			locationMapUrl = location.getMapPhotoUrl();
			// Blank map URLs and addresses are normalized to null, so a row only needs to test for
			// null.
			if (CommonUtil.isBlank(locationMapUrl))
				locationMapUrl = null;
			address = location.getAddress();
			if (CommonUtil.isBlank(location.getAddress()))
				address = null;
		} else {
			address = null;
			locationMapUrl = null;
		}
	}
}
