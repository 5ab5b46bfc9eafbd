/*
 * Outgoing photo request naming a file, with upload and board-post flags defaulting to false.
 */
package com.dorviro.ep.request;

public class PhotoRequest implements Request {
	public String filename;
	public boolean isUploaded = false;
	public boolean sendToBoard = false;

	public RequestType getType() {
		return RequestType.PHOTO;
	}
}
