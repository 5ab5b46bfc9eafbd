/*
 * View holder for notice rows. The constructor injects the event manager and wires the container
 * click, and bind copies the notice text and its feed id, user id and member name into the text
 * view.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

class NoticeRowHolder implements RowHolder {
	
	@Inject
	EventManager evManager;

	TextView noticeView;
	ImageView iconView;

	public NoticeRowHolder(View v) {
		RoboGuice.injectMembers(v.getContext(), this);
		this.noticeView = (TextView) v.findViewById(R.id.row_tv);
		View notice = v.findViewById(R.id.row_notice_container);
		notice.setOnClickListener(new NoticeClickListener(this));
		this.iconView = (ImageView) v.findViewById(R.id.row_iv);
	}

	@Override
	public void bind(final FeedItem item, ImageLoader imageLoader) {
		ChatNoticeItem noticeItem = (ChatNoticeItem)item;
		// Stored as tags so that NoticeClickListener reads the values of whichever item the
		// recycled row currently shows.
		noticeView.setTag(R.id.chat_notice_item_feed_id, noticeItem.getFeedId());
		noticeView.setTag(R.id.chat_notice_item_user_id, noticeItem.userId);
		noticeView.setTag(R.id.chat_notice_item_user_name, noticeItem.memberName);
		noticeView.setText(((ChatNoticeItem)item).text);

		this.iconView
				.setVisibility(View.VISIBLE);
	}

}
