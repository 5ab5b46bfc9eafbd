/*
 * Scrolls the chat list to its last row; posted after an outgoing message is added.
 */
package com.dorviro.ep.ui.chat;

class ScrollToBottomRunnable implements Runnable {
	final ChatHandlerCallback handler;

	ScrollToBottomRunnable(ChatHandlerCallback handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.groupChat.chatList.setSelection(handler.groupChat.adapter.getCount() - 1);
	}
}
