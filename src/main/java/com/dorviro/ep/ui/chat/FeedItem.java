/*
 * Base type for rows in the chat feed. It holds when an item happened as epoch millis, the raw
 * timestamp string and a preformatted date, filled from a live response, a stored message or the
 * current clock. Subclasses report a row type and may override the sequence and flag hooks.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.response.Response;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.ChatMessage;

public abstract class FeedItem {

	protected long timestamp;
	protected String timestampStr;
	protected String displayDate;
	
	public abstract int getType();

	/**
	 * Used by subclasses built from queued outgoing messages; the display date is left for the
	 * subclass to set.
	 */
	public FeedItem() {
		super();
		this.timestamp = System.currentTimeMillis();
		this.timestampStr = null;
	}

	public FeedItem(Response response) {

		this.timestamp = response.getDateTime();
		this.timestampStr = response.getTimestampStr();
		this.displayDate = AppSession.formatDate(timestamp, AppSession.dateTimeNewlineFormat);
	}
	
	public FeedItem(ChatMessage message) {
	    this.timestamp = message.timestampLong;
	    this.timestampStr = message.timestamp;
	    this.displayDate = AppSession.formatDate(timestamp, AppSession.dateTimeNewlineFormat);
	}

	public void setFlag(boolean flag) {
		
	}

	/**
	 * True only for positive sequences, so the base value of -1 counts as none.
	 */
	public final boolean hasSequence() {
		return getSequence() > 0;
	}

	public int getSequence() {
		return -1;
	}

	long getTimestamp() {
		return this.timestamp;
	}

	public String getTimestampStr() {
		return this.timestampStr;
	}

	public String getDisplayDate() {
		return this.displayDate;
	}

	public boolean isSelectable() {

		return true;
	}
}
