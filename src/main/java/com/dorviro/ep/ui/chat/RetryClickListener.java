/*
 * Handles the error view's retry button by rerunning setupViews, which restarts the chat client.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final GroupChatFragment f;

	RetryClickListener(GroupChatFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		f.setupViews();
	}

}
