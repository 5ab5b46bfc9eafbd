/*
 * Fires an item-selected event for the photo item that PhotoRowHolder.bind stored as the date
 * view's tag.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	
	final PhotoRowHolder holder;
	
	PhotoClickListener(PhotoRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.evManager.fire(new ItemSelectedEvent((FeedItem)holder.dateView.getTag()));
	}

}
