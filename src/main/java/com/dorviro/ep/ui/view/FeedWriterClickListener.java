/*
 * Click handler for a feed's profile image that fires a TitledMessageEvent with the writer's user
 * id and name. It uses the item captured when it was created and the feed view's injected event
 * manager.
 */
package com.dorviro.ep.ui.view;

import android.view.View;

import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.ui.event.TitledMessageEvent;

class FeedWriterClickListener implements View.OnClickListener {
	final FeedDetailView view;
	final BoardFeed item;

	FeedWriterClickListener(FeedDetailView view, BoardFeed item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		view.evManager.fire(new TitledMessageEvent(item.getWriter().getUserId(), item.getWriter().getName()));
	}
}
