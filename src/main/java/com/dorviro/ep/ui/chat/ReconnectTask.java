/*
 * Delayed job posted by scheduleReconnect. If the fragment is still active, it restarts the chat
 * thread and switches to the visible view.
 */
package com.dorviro.ep.ui.chat;

import android.util.Log;

class ReconnectTask implements Runnable {
	final GroupChatFragment chatFragment;

	ReconnectTask(GroupChatFragment f) {
		chatFragment = f;
	}

	@Override
	public void run() {
		if (chatFragment.active) {
			Log.d("episode", "trying reconnect in " + chatFragment.retryDelay);
			chatFragment.startChatThread();
			chatFragment.transitionFrom(chatFragment.mainView);
		}
	}
}
