/*
 * Binds a birthday entry in the feed list. It reuses the parent holder's view lookups and shows
 * only the date and a marked-up sentence built from a format string resource and the writer's
 * name.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.util.CommonUtil;

class BirthdayFeedViewHolder extends FeedViewHolder {

    String dateFormat;

    public BirthdayFeedViewHolder(View view) {
        super(view);
        dateFormat = view.getResources().getString(R.string.format_feed_birth);
        photoViews = null;
    }

    @Override
    public void bindFeed(FeedItem fi, ImageLoader imageLoader) {
        dateTv.setText(fi.createdDateText);
        // This override does not call bindFeedBody, so content, location, counts, media and avatar
        // are never filled for birthday rows.
        nameTv.setText(CommonUtil.applyMarkupSpans(String.format(dateFormat, fi.feed.getWriter().getName())));
    }

}
