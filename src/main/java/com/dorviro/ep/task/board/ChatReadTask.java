/*
 * Reads a page of chat messages before or since a cursor and returns the MessageList as the task
 * result.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import java.util.Locale;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.MessageList;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class ChatReadTask extends BaseTask {
	private String cursor;
	private ChatDirection direction;
	private String chatId;

	public ChatReadTask(Context context, ChatDirection direction, String chatId, String cursor) {
		super(context, TaskType.TASK_CHAT_READ_CHAT);
		this.direction = direction;
		this.chatId = chatId;
		this.cursor = cursor;
	}

	protected MessageList loadChat() {
		// The direction is lower-cased with Locale.ROOT, so SINCE always becomes "since" whatever
		// the device locale. 50 is the message count asked for per call.
		return GroupFeedApi.readChat(chatId, direction.name().toLowerCase(Locale.ROOT), cursor, 50);
	}

	@Override
	protected Object runTask() {
		return loadChat();
	}

}
