/*
 * Forwards taps on the chat's photo button to GroupChatFragment, which then opens the photo
 * attachment dialog.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

class AttachClickListener implements View.OnClickListener {
	final GroupChatFragment chatFragment;

	AttachClickListener(GroupChatFragment f) {
		this.chatFragment = f;
	}

	@Override
	public void onClick(View v) {
		chatFragment.showAttachDialog();
	}
}
