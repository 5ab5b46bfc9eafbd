/*
 * Callbacks that ChatClient and its Netty handler invoke to report connection events, sent
 * commands with their sequence numbers, decoded responses and errors. The handler's calls run on
 * Netty's I/O thread.
 */
package com.dorviro.ep.chat;

import com.dorviro.ep.request.Request;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.Response;

public interface ChatListener {

	public abstract void onConnected();

	public abstract void onCommandSent(Request cmd, int thisSeq);

	public abstract void onAuthenticated(AuthResponse res);

	public abstract void onMessage(Response res);

	public abstract void onDisconnected(Exception e);

	public abstract void onError(Throwable throwable);

	public abstract void onUnauthorized();

	public abstract void onBadRequest();

	public abstract void onFinished();
}
