/*
 * Sends the chat input when the send button is tapped: a ShoutRequest if the shout toggle is
 * selected, a ChatRequest otherwise. If the client throws ChatException, a flagged local row is
 * added instead. Either way the input is then cleared and the shout toggle reset.
 */
package com.dorviro.ep.ui.chat;

import android.util.Log;
import android.view.View;

import com.dorviro.ep.chat.ChatException;
import com.dorviro.ep.request.ChatRequest;
import com.dorviro.ep.request.ShoutRequest;
import com.dorviro.util.CommonUtil;

class SendClickListener implements View.OnClickListener {
	final GroupChatFragment chatFragment;

	SendClickListener(GroupChatFragment f) {
		this.chatFragment = f;
	}

	@Override
	public void onClick(View v) {
		// Blank input sends nothing, but the field and toggle are still cleared below.
		if (!CommonUtil.isBlank(chatFragment.chatInput.getText().toString())) {
			ChatRequest chatRequest;
			if (chatFragment.shoutButton.isSelected()) {
				chatRequest = new ShoutRequest();
			} else {
				chatRequest = new ChatRequest();
			}
			chatRequest.message = chatFragment.chatInput.getText().toString();
			try {
				// A successful send adds no row here.
				chatFragment.chatClient.send(chatRequest);
			} catch (ChatException e) {
				Log.w("episode", "GroupChatF.onViewCreated(...).new OnClickListener() {...}.onClick:", e);
				// The chat is down: the message waits in its row, marked failed, for a retry.
				FeedItem item = ItemFactory.fromTask(new QueuedMessage(chatRequest, -1));
				item.setFlag(true);
				chatFragment.adapter.addMessage(item);
				chatFragment.chatList.setSelection(chatFragment.adapter.getCount() - 1);
			}
		}
		chatFragment.chatInput.setText("");
		chatFragment.shoutButton.setSelected(false);
	}
}
