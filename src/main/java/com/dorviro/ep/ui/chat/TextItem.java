/*
 * Feed item for a text or shout sent by the current user, built from a response, a stored message
 * or a queued send task. The task form keeps the task and uses its message id as the sequence.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.request.ChatRequest;
import com.dorviro.ep.response.ChatResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.util.CommonUtil;

public class TextItem extends FeedItem {

	public boolean flagged;
	public CharSequence text;
	public boolean shout = false;
	public int sequence = -1;
	public QueuedMessage sendTask = null;

	public TextItem(Response r) {
		super(r);
		switch (r.getResponseType()) {
		// SHOUT sets the flag and falls through to CHAT so both get the linkified message text;
		// other types leave text null.
		case SHOUT:
			shout = true;
		case CHAT:
			text = CommonUtil.linkify(((ChatResponse) r).message);
			break;
		}
	}

	public TextItem(ChatMessage message) {
		super(message);
		this.shout = message.isShout;
		this.text = CommonUtil.linkify(message.message);
	}

	/**
	 * The implicit FeedItem() call stamps the current time; the display date is set only for chat
	 * and shout requests.
	 */
	public TextItem(QueuedMessage task) {

		this.sequence = task.messageId;
		this.flagged = false;
		switch (task.content.getType()) {
		case SHOUT:
			shout = true;
		case CHAT:
			text = CommonUtil.linkify(((ChatRequest) task.content).message);
			this.displayDate = AppSession.formatDate(
					System.currentTimeMillis(),
					AppSession.dateTimeNewlineFormat);
			break;
		}
		this.sendTask = task;
	}

	@Override
	public int getType() {

		return 1;
	}

	@Override
	public void setFlag(boolean flag) {
		this.flagged = flag;
	}

	@Override
	public int getSequence() {

		return this.sequence;
	}

}
