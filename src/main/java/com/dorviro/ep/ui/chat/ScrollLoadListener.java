/*
 * Loads older messages as the user scrolls near the top of the list.
 */
package com.dorviro.ep.ui.chat;

import android.widget.AbsListView;

import com.dorviro.ep.activity.PageHost;
import com.dorviro.ep.gateway.image.FeedScrollListener;

class ScrollLoadListener extends FeedScrollListener {
	final GroupChatFragment groupChat;

	ScrollLoadListener(GroupChatFragment groupChat, PageHost page) {
		super(page);
		this.groupChat = groupChat;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {
		// All must hold: the client exists and is connected, the first visible row is below 3, the
		// retry view is ok, and the list has a header view.
		if (groupChat.chatClient != null
				&& firstVisibleItem < 3
				&& groupChat.retryView.isOk()
				&& groupChat.chatClient.isConnected()
				&& groupChat.chatList.getHeaderViewsCount() > 0) {
			groupChat.loadOlderMessages();
		}
	}
}
