/*
 * CLIENT_CMD event carrying a MessageHeader. It has no target member, so both target methods
 * return null.
 */
package com.dorviro.ep.response;

import com.dorviro.ep.chat.MessageHeader;

public class ClientCommandResponse extends Response {
	public MessageHeader header;

	public Member generateTargetMember() {
		return null;
	}

	public ResponseType getResponseType() {
		return ResponseType.CLIENT_CMD;
	}

	public String getTargetMemberId() {
		return null;
	}
}
