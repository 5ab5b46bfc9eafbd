/*
 * Writes a batch of chat messages to the database under the callback's group id; handleHistory
 * runs it on its own thread.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.cache.DbManager;

import java.util.ArrayList;

class SaveMessagesRunnable implements Runnable {
	final ArrayList messages;
	final ChatHandlerCallback handler;

	SaveMessagesRunnable(ChatHandlerCallback handler, ArrayList messages) {
		this.handler = handler;
		this.messages = messages;
	}

	@Override
	public void run() {
		DbManager.insertChatMessages(handler.groupChat.groupId, messages);
	}
}
