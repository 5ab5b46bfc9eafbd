/*
 * Checked exception for chat failures, with message and optional cause.
 */
package com.dorviro.ep.chat;

public class ChatException extends Exception {

	public ChatException(String msg, Throwable t) {
		super(msg, t);
	}
}
