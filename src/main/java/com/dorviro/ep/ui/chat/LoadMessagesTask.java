/*
 * Queries stored history older than the adapter's oldest timestamp in the background. On the UI
 * thread it prepends those messages, sets the scroll position, clears the loading flag and reposts
 * any deferred auth response as message 3.
 */
package com.dorviro.ep.ui.chat;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.ChatMessage;

import java.util.List;

class LoadMessagesTask extends AsyncTask<Void, Integer, List<ChatMessage>> {
	final GroupChatFragment groupChat;

	LoadMessagesTask(GroupChatFragment groupChat) {
		this.groupChat = groupChat;
	}

	protected List<ChatMessage> queryMessages(Void... params) {
		return DbManager.getChatHistory(groupChat.groupId, groupChat.adapter.oldestTimestamp);
	}

	protected void applyMessages(List<ChatMessage> result) {
		// Read before inserting, because insertMessage can lower oldestTimestamp.
		boolean scrollToBottom = "999".equals(groupChat.adapter.oldestTimestamp);
		groupChat.adapter.setNotifyOnChange(false);
		if (!result.isEmpty()) {
			for (ChatMessage m : result) {
				// Each row goes in at index 0, so [A, B, C] appears as C, B, A above the existing
				// rows.
				groupChat.adapter.insertMessage(ItemFactory.fromStored(m), 0);
			}
		}
		groupChat.adapter.notifyDataSetChanged();
		if (scrollToBottom && result.size() > 2) {
			groupChat.chatList.setSelection(result.size() - 1);
		} else {
			if (!result.isEmpty()) {
				View first = groupChat.chatList.getChildAt(0);
				if (first != null) {
					// The former first row moved down by result.size(), so selecting that index at
					// its old top offset keeps the view steady.
					groupChat.chatList.setSelectionFromTop(result.size(), first.getTop());
				}
			}
		}
		groupChat.loadingHistory.set(false);
		if (groupChat.pendingTarget != null) {
			groupChat.handler.sendMessage(Message.obtain(groupChat.handler, 3, groupChat.pendingTarget));
		}
	}

	@Override
	protected List<ChatMessage> doInBackground(Void... params) {
		return queryMessages(params);
	}

	@Override
	protected void onPostExecute(List<ChatMessage> result) {
		applyMessages(result);
	}
}
