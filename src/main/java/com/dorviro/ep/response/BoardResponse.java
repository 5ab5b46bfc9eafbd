/*
 * Board feed event naming the sender, type, display name and feed id. The BOARD_RESP constants are
 * the expected values of type. The target member copies name and from, and its photoUrl stays
 * null.
 */
package com.dorviro.ep.response;

public class BoardResponse extends Response {

	public static final String BOARD_RESP_BIRTHDAY = "birthday";
	public static final String BOARD_RESP_IAMHERE = "iamhere";
	public static final String BOARD_RESP_NOTICE = "notice";
	public static final String BOARD_RESP_PHOTO = "photo";
	public static final String BOARD_RESP_PLACE = "place";
	public static final String BOARD_RESP_POST = "post";

	public String from = null;
	public String type = null;
	public String name = null;
	public String feedId = null;
	public Member generateTargetMember() {
		Member m = new Member();
		m.name = this.name;
		m.userId = this.from;
		return m;
	}

	public String getFeedId() {
		return feedId;
	}

	public ResponseType getResponseType() {
		return ResponseType.BOARD;
	}

	public String getTargetMemberId() {
		return this.from;
	}
}
