/*
 * Builds the feed item subclass for one of three sources: a live server response, a stored chat
 * message or a queued outgoing request. For responses, the sender id is compared with the id saved
 * under the ep_my_id preference to choose between the own-row and other-member-row variants.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.response.ChatResponse;
import com.dorviro.ep.response.PhotoResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.model.ChatMessage;

public class ItemFactory {


	public static FeedItem fromResponse(Response response) {
		String myId = AppPrefs.getStringPref(
				EpisodeApplication.getAppContext(), "ep_my_id");
		FeedItem item = null;
		// Response types not listed here leave item null, so callers get null for them.
		switch (response.getResponseType()) {
		case BOARD:
		case LEAVE:
		case JOIN:
		case HOST:
			item = new ChatNoticeItem(response);
			break;
		case PHOTO:
			item = ((PhotoResponse) response).from.equals(myId) ? new PhotoItem(
					response) : new PhotoChatItem(response);
			break;
		case CHAT:
		case SHOUT:
			item = ((ChatResponse) response).from.equals(myId) ? new TextItem(
					response) : new TextChatItem(response);
		}

		return item;
	}

	public static FeedItem fromStored(ChatMessage message) {
		FeedItem item = null;
		// Stored codes map 1 and 2 to own and others' text, and 3 and 4 to own and others' photos;
		// any other code becomes a notice.
		switch (message.itemType) {
		default:
			item = new ChatNoticeItem(message);
			break;
		case 2:
			item = new TextChatItem(message);
			break;
		case 4:
			item = new PhotoChatItem(message);
			break;
		case 3:
			item = new PhotoItem(message);
			break;
		case 1:
			item = new TextItem(message);
		}

		return item;
	}

	public static FeedItem fromTask(QueuedMessage task) {
		FeedItem item = null;
		switch (task.content.getType()) {
		case CHAT:
		case SHOUT:
			item = new TextItem(task);
			break;
		case PHOTO:
			item = new PhotoItem(task);
			break;
		}

		return item;
	}

}
