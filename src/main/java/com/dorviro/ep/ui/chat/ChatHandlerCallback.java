/*
 * Applies messages delivered to this Handler.Callback to the fragment's adapter, list and client.
 * The what code selects the step: 0 and 9 schedule a reconnect, 1 and 3 refresh the send button, 3
 * also applies server history, 2 adds an incoming message, 5 adds an outgoing one, 6 applies a
 * send status, 4 handles an error and 8 closes the screen. Outgoing items wait in the adapter's
 * pendingMessages until a status confirms or fails them. Server history is applied only after the
 * local database load has finished.
 */
package com.dorviro.ep.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.dorviro.ep.R;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.chat.ChatException;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.ep.request.FinishRequest;
import com.dorviro.ep.request.PhotoRequest;
import com.dorviro.ep.request.RequestType;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.ClientCommandResponse;
import com.dorviro.ep.response.Response;

import java.net.SocketException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;

final class ChatHandlerCallback implements Handler.Callback {
	/**
	 * True until the first history batch is applied; only that batch scrolls the list to its last
	 * row when notified.
	 */
	private boolean firstLoad;
	final GroupChatFragment groupChat;

	ChatHandlerCallback(GroupChatFragment groupChat) {
		this.groupChat = groupChat;
		this.firstLoad = true;
	}

	private FeedItem handleIncoming(Response r) {
		FeedItem item = ItemFactory.fromResponse(r);
		if (item != null) {
			groupChat.adapter.addMessage(item);
			// Follows the conversation only near the bottom. With 20 rows after adding, the list
			// jumps to row 19 if the last visible position is 15 or more, and stays put at 14 or
			// less.
			if (groupChat.chatList.getLastVisiblePosition() > groupChat.adapter.getCount() - 6) {
				groupChat.chatList.setSelection(groupChat.adapter.getCount() - 1);
			}
			// The client resumes from the newest timestamp; this happens only when the response
			// produced an item.
			groupChat.chatClient.setSince(groupChat.adapter.newestTimestamp);
		}
		return item;
	}

	private void handleAccessDenied() {
		UiHelper.showToastRes(R.string.toast_warn_wrong_access);
		groupChat.stopChatClient();
		groupChat.getActivity().finish();
	}

	private void handleStatus(Message msg) {
		ClientCommandResponse cmdResp = (ClientCommandResponse) msg.obj;
		// The status timestamp overwrites newestTimestamp with no comparison, and fills
		// oldestTimestamp only while it is null.
		groupChat.adapter.newestTimestamp = cmdResp.timestamp;
		if (groupChat.adapter.oldestTimestamp == null) {
			groupChat.adapter.oldestTimestamp = cmdResp.timestamp;
		}
		switch (cmdResp.status) {
			case 200: {
				// A 200 confirms the pending item with the same sequence. It gets the server
				// timestamp, is stored in the database and leaves pendingMessages, and uploading
				// photos whose progress equals that sequence are dropped.
				FeedItem item = groupChat.adapter.pendingMessages.get(cmdResp.header.messageSeq);
				if (item != null) {
					item.timestampStr = cmdResp.getTimestampStr();
					DbManager.insertChatMessage(groupChat.groupId, new ChatMessage(item));
					groupChat.adapter.pendingMessages.remove(cmdResp.header.messageSeq);
					for (PhotoItem pi : groupChat.uploadingPhotos) {
						if (pi.progress == cmdResp.header.messageSeq) {
							groupChat.uploadingPhotos.remove(pi);
						}
					}
				}
				break;
			}
			case 400:
			case 404:
			case 500: {
				// Failure statuses flag the matching pending item, which stays in pendingMessages,
				// then redraw the list.
				FeedItem msgItem = groupChat.adapter.pendingMessages.get(cmdResp.header.messageSeq);
				if (msgItem != null) msgItem.setFlag(true);
				groupChat.adapter.notifyDataSetChanged();
				break;
			}
			case 401: {
				UiHelper.showToastRes(R.string.toast_warn_group_not_auth);
				groupChat.getActivity().finish();
				break;
			}
		}
	}

	private void handleNewMessage(Message msg) {
		QueuedMessage queued = (QueuedMessage) msg.obj;
		// A non-photo send becomes a list item at once, and the scroll is posted so it runs after
		// this call returns. A photo send adds no row here: the queued task replaces the task of
		// each uploading photo with the same filename, and that photo is registered as pending
		// under the queued message id.
		if (queued.content.getType() != RequestType.PHOTO) {
			groupChat.adapter.addMessage(ItemFactory.fromTask(queued));
			groupChat.chatList.post(new ScrollToBottomRunnable(this));
		} else {
			String filename = ((PhotoRequest) queued.content).filename;
			for (PhotoItem pitem : groupChat.uploadingPhotos) {
				PhotoRequest pItemRequest = (PhotoRequest) pitem.uploadTask.content;
				if (pItemRequest.filename.equals(filename)) {
					pitem.uploadTask = queued;
					groupChat.adapter.pendingMessages.put(queued.messageId, pitem);
				}
			}
		}
	}

	private void handleError(Message msg) {
		Throwable t = (Throwable) msg.obj;
		Log.w("episode", "GroupChatF.onCreate(...).new Callback() {...}.handleMessage:", t);
		// Socket and closed-channel errors while the fragment is active schedule a reconnect. Any
		// other error, or any error while inactive, shows the error view and asks the client to
		// finish; a failed finish request is only logged.
		if ((t instanceof SocketException || t instanceof ClosedChannelException)
				&& groupChat.active) {
			// retry
			groupChat.scheduleReconnect();
		} else {
			// else give up
			groupChat.transitionFrom(groupChat.errorView);

			try {
				groupChat.chatClient.send(new FinishRequest());
			} catch (ChatException e) {
				Log.e("episode", "GroupChatF.ChatHandlerCallback.handleMessage:", e);
			}
		}
	}

	/**
	 * Applies the auth response's history: items are appended in order and collected for storage.
	 * Returns false when there is nothing to apply or the database load is still running.
	 */
	private boolean handleHistory(Message msg) {
		if (msg == null || msg.obj == null) return false;
		boolean ok = false;
		final AuthResponse r = (AuthResponse) msg.obj;
		// While the database history is loading, the response is parked in pendingTarget.
		// LoadMessagesTask and ResetLoadingRunnable repost it as message 3 once loading ends.
		if (groupChat.loadingHistory.get()) {
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.d("episode", "GroupChatF$ChatHandlerCallback.handleMessage: DB loading not finished. retry later");
			}
			ok = false;
			groupChat.pendingTarget = r;
		} else {
			groupChat.pendingTarget = null;
			final ArrayList<Response> history = r.messages;
			final ArrayList<ChatMessage> stored = new ArrayList<ChatMessage>();
			// Notification is switched off while the batch is added, and the list is notified once
			// afterwards.
			groupChat.adapter.setNotifyOnChange(false);
			for (Response serverMsg : history) {
				FeedItem item = ItemFactory.fromResponse(serverMsg);
				if (item != null) {
					groupChat.adapter.addMessage(item);
					stored.add(new ChatMessage(item));
				}
			}

			// The client then resumes from the newest timestamp, and the collected items are
			// written to the database on a separate thread so this call does not wait for it.
			groupChat.chatClient.setSince(groupChat.adapter.newestTimestamp);

			// insert async
			new Thread(new SaveMessagesRunnable(this, stored)).start();

			// notify data change
			if (firstLoad) {
				groupChat.adapter.notifyDataSetChanged();
				groupChat.chatList.setSelection(groupChat.adapter.getItemCount() - 1);
			} else {
				groupChat.adapter.notifyDataSetChanged();
			}

			firstLoad = false;

			// show pending photo uploads that are not in the list yet
			for (PhotoItem pi : groupChat.uploadingPhotos) {
				// Uploading photos not yet shown are appended after the history, each only once
				// because expanded is set here; the list then scrolls to the last row.
				if (!pi.expanded) {
					groupChat.adapter.addMessage(pi);
					groupChat.chatList.setSelection(groupChat.adapter.getCount() - 1);
					pi.expanded = true;
				}
			}
			ok = true;
		}
		return ok;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive after the fragment is detached, or while it has no activity, are
		// ignored.
		if (msg == null || groupChat.getActivity() == null || !groupChat.isAdded()) {
			return false;
		}
		switch (msg.what) {
			case 4:
				handleError(msg);
				break;
			case 0:
				if (Log.isLoggable("episode", Log.DEBUG)) {
					Log.d("episode", "GroupChatF$ChatHandlerCallback.handleMessage: DISCONN");
				}
				groupChat.scheduleReconnect();

				// mark pending messages as failed
				if (groupChat.adapter != null && groupChat.adapter.pendingMessages != null) {
					// On disconnect each pending item is flagged as failed but stays in the map;
					// keyAt walks the keys by index.
					SparseArray<FeedItem> pendingMsgMap = groupChat.adapter.pendingMessages;
					for (int pos = 0; pos < pendingMsgMap.size(); pos++) {
						FeedItem pendingMsg = pendingMsgMap.get(pendingMsgMap.keyAt(pos));
						if (pendingMsg != null) {
							pendingMsg.setFlag(true);
						}
					}
				}

				groupChat.updateSendButton();
				break;
			case 9:
				groupChat.scheduleReconnect();
				break;
			case 1:
				if (Log.isLoggable("episode", Log.DEBUG)) {
					Log.d("episode", "GroupChatF$ChatHandlerCallback.handleMessage: CONN");
				}
				groupChat.updateSendButton();
				break;
			case 3: { //after auth
				if (Log.isLoggable("episode", Log.DEBUG)) {
					Log.d("episode", "GroupChatF$ChatHandlerCallback.handleMessage: AUTH");
				}
				groupChat.updateSendButton();
				if (!handleHistory(msg)) {
					return false;
				}
				break;
			}
			case 2: {
				Response r = (Response) msg.obj;
				groupChat.sendChatItem(handleIncoming(r));
				break;
			}
			case 5: {
				handleNewMessage(msg);
				break;
			}
			case 6: {
				handleStatus(msg);
				break;
			}
			case 8: {
				handleAccessDenied();
				break;
			}

		}
		// Every path returns false, so the Handler's own handleMessage also runs after this
		// callback.
		return false;
	}
}
