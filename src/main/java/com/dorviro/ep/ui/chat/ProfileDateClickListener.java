/*
 * Fires an item-selected event for the PhotoChatItem that ProfileRowHolder.bind stored as the date
 * view's tag.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

class ProfileDateClickListener implements View.OnClickListener {

	final ProfileRowHolder holder;
	
	ProfileDateClickListener(ProfileRowHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.evManager.fire(new ItemSelectedEvent((FeedItem)holder.dateView.getTag()));
	}

}
