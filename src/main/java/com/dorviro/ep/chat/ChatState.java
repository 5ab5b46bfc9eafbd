/*
 * Phases a connection passes through, held in ChatClient.state.
 */
package com.dorviro.ep.chat;

public enum ChatState {
	CONNECTING, WAIT_AUTH, AUTHENTICATED, FINISHING, FINISHED
}
