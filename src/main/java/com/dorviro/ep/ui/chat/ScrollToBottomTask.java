/*
 * Scrolls the chat list to its last row; it is posted to the list so it runs after a size change.
 */
package com.dorviro.ep.ui.chat;

class ScrollToBottomTask implements Runnable {
	final GroupChatFragment chatFragment;

	ScrollToBottomTask(GroupChatFragment f) {
		this.chatFragment = f;
	}

	@Override
	public void run() {
		chatFragment.chatList.setSelection(chatFragment.adapter.getCount() - 1);
	}
}
