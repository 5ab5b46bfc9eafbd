/*
 * Base of every parsed server event. It holds the raw timestamp string that ResponseParser sets
 * after Gson fills the subclass fields, plus a status code compared against the STATUS_CODE
 * constants. Subclasses supply the type and the target member.
 */
package com.dorviro.ep.response;

import com.dorviro.ep.gateway.AppSession;

public abstract class Response {
	public static final int STATUS_CODE_WRONG_PARAN = 400;
	public static final int STATUS_CODE_WRONG_PATH = 404;
	public static final int STATUS_CODE_ERROR = 500;
	public static final int STATUS_CODE_OK = 200;
	public static final int STATUS_CODE_NO_AUTH = 401;
	public Member member;
	public String timestamp;
	private long timestampLong = -1L;
	public int status;

	public abstract Member generateTargetMember();

	/**
	 * Parses the timestamp on the first call and caches it, using -1 to mean not yet parsed. A
	 * parse that yields a negative value is not cached and is repeated on the next call.
	 */
	public long getDateTime() {
		if (this.timestampLong < 0L) {
			this.timestampLong = AppSession.parseEpochSeconds(this.timestamp);
		}
		return this.timestampLong;
	}

	public abstract ResponseType getResponseType();

	public abstract String getTargetMemberId();

	public String getTimestampStr() {
		return this.timestamp;
	}
}
