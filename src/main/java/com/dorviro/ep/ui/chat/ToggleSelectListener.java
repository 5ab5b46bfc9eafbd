/*
 * Flips the shout button's selected state on each click of the view this listener is set on.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

class ToggleSelectListener implements View.OnClickListener {
	final GroupChatFragment groupChat;

	ToggleSelectListener(GroupChatFragment groupChat) {
		this.groupChat = groupChat;
	}

	@Override
	public void onClick(View v) {
		groupChat.shoutButton.setSelected(!groupChat.shoutButton.isSelected());
	}
}
