/*
 * Pairs an outgoing request with the id used as its pending-message key.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.request.Request;

import java.io.Serializable;

public class QueuedMessage implements Serializable {
	Request content;
	int messageId;

	public QueuedMessage(Request request, int id) {
		this.content = request;
		this.messageId = id;
	}
}
