/*
 * On click, marks the retry view ok and loads older messages.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final GroupChatFragment groupChat;

	ConfirmClickListener(GroupChatFragment groupChat) {
		this.groupChat = groupChat;
	}

	@Override
	public void onClick(View v) {
		groupChat.retryView.setOk(true);
		groupChat.loadOlderMessages();
	}
}
