/*
 * CHAT event with message text and sender. toString labels the sender as userId.
 */
package com.dorviro.ep.response;

public class ChatResponse extends TargetedResponse {
	public String message;

	public ResponseType getResponseType() {
		return ResponseType.CHAT;
	}

	public String getTargetMemberId() {
		return this.from;
	}

	public String toString() {
		return "ChatResponse [userId=" + this.from + ", message="
				+ this.message + "]";
	}
}
