/*
 * Passes a click on a notice row to the owning FeedAdapter's onNoticeClicked hook, together with a
 * feed id read from the adapter.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

class NoticeClickListener2 implements View.OnClickListener {

	final FeedAdapter owner;

	NoticeClickListener2(FeedAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onNoticeClicked(((FeedItem) owner.getItem(0)).feed.getId());
	}

}
