/*
 * Maps each server command to the Response class that Gson builds from its args. ResponseParser
 * looks values up by their upper-cased names, so renaming a constant changes which command it
 * accepts.
 */
package com.dorviro.ep.response;

public enum ResponseType {
	AVAILABLE(AvailableResponse.class), AWAY(AwayResponse.class), JOIN(
			JoinResponse.class), LEAVE(LeaveResponse.class), CHAT(
			ChatResponse.class), ERROR(ErrorResponse.class), ENTER(
			EnterResponse.class), HOST(HostResponse.class), AUTH(
			AuthResponse.class), BOARD(BoardResponse.class), PHOTO(
			PhotoResponse.class), SHOUT(ShoutResponse.class), CLIENT_CMD(
			ClientCommandResponse.class);

	public Class messageClass;

	private ResponseType(Class messageClass) {
		this.messageClass = messageClass;
	}
}
