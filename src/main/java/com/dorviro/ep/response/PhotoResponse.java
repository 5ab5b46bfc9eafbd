/*
 * PHOTO event: a ChatResponse plus a filename, targeting the sender id in from.
 */
package com.dorviro.ep.response;

public class PhotoResponse extends ChatResponse {
	public String filename;

	public ResponseType getResponseType() {
		return ResponseType.PHOTO;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
