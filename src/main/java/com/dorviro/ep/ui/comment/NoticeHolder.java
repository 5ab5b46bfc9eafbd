/*
 * Feed holder for notice rows: it binds only the feed body, and its photo view array holds photoIv
 * and mapIv behind a null first slot.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.ImageView;

import com.dorviro.ep.gateway.image.ImageLoader;

class NoticeHolder extends FeedViewHolder {

	public NoticeHolder(View root) {
		super(root);
		photoViews = new ImageView[] {null,photoIv,mapIv};
	}

	@Override
	public void bindFeed(FeedItem feed, ImageLoader loader) {
		bindFeedBody(feed, loader);
	}

}
