/*
 * Clears the history-loading flag, then reposts any deferred auth response to the handler as
 * message 3.
 */
package com.dorviro.ep.ui.chat;

import android.os.Message;

class ResetLoadingRunnable implements Runnable {
	final GroupChatFragment groupChat;

	ResetLoadingRunnable(GroupChatFragment groupChat) {
		this.groupChat = groupChat;
	}

	@Override
	public void run() {
		groupChat.loadingHistory.set(false);
		if (groupChat.pendingTarget != null) {
			groupChat.handler.sendMessage(Message.obtain(groupChat.handler, 3, groupChat.pendingTarget));
		}
	}
}
