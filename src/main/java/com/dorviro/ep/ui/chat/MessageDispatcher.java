/*
 * Relays chat connection callbacks onto an Android Handler by turning each one into a Message with
 * a fixed what code, so the handler processes them on its own looper thread in arrival order.
 * Payloads travel in obj: the auth response, the error, a response, or a QueuedMessage pairing a
 * sent request with its serial id.
 */
package com.dorviro.ep.ui.chat;

import android.os.Handler;
import android.os.Message;

import com.dorviro.ep.chat.ChatListener;
import com.dorviro.ep.request.Request;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseType;

final class MessageDispatcher implements ChatListener {
	
	private Handler handler;

	MessageDispatcher(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onConnected() {
		handler.sendMessage(Message.obtain(handler, 1));
	}

	@Override
	public void onCommandSent(Request r, int serialId) {
		handler.sendMessage(Message.obtain(handler, 5, new QueuedMessage(r, serialId)));
	}
	@Override
	public void onAuthenticated(AuthResponse msg) {
		handler.sendMessage(Message.obtain(handler, 3, msg));
	}

	@Override
	public void onMessage(Response r) {
		// Client command responses get code 6 and every other response gets code 2, so the handler
		// can treat them apart.
		if(r.getResponseType() == ResponseType.CLIENT_CMD) {
			handler.sendMessage(Message.obtain(handler, 6, r));
		} else {
			handler.sendMessage(Message.obtain(handler, 2, r));
		}
		
	}
	
	@Override
	public void onDisconnected(Exception e) {
		handler.sendMessage(Message.obtain(handler, 0));
	}

	@Override
	public void onError(Throwable e) {
		handler.sendMessage(Message.obtain(handler, 4, e));
	}

	@Override
	public void onUnauthorized() {
		handler.sendMessage(Message.obtain(handler, 8));
	}

	@Override
	public void onBadRequest() {
		handler.sendMessage(Message.obtain(handler, 7));
	}

	@Override
	public void onFinished() {
		handler.sendMessage(Message.obtain(handler, 9));
	}
}
