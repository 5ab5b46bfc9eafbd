/*
 * Netty upstream handler that turns channel events into ChatListener calls and keeps ChatClient's
 * member map current. Each callback reads client.listener afresh rather than holding its own
 * reference. Decoded responses are sorted by status first and by response type second.
 */
package com.dorviro.ep.chat;

import android.util.Log;

import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.JoinResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseType;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * ClientHandler
 */
class ChatClientHandler extends SimpleChannelUpstreamHandler {

	ChatClient client;

	ChatClientHandler(ChatClient chatClient) {
		this.client = chatClient;
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		ChatListener listener = this.client.listener;
		if (listener != null) {
			// The cause is only reported. The channel is not closed here.
			listener.onError(e.getCause());
		}
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		// A null message is ignored, and so is any message once ChatClient.reset() has dropped the
		// listener.
		Response res = (Response) e.getMessage();
		ChatListener listener = this.client.listener;
		if (res != null && listener != null) {
			// Status is checked before type, so an error reply of any type reaches only
			// onUnauthorized or onBadRequest.
			if (401 == res.status) {
				listener.onUnauthorized();
			} else if (404 == res.status || 400 == res.status) {
				listener.onBadRequest();
			} else {
				// resolve target_member here?
				if (res.getResponseType() == ResponseType.JOIN) {
					JoinResponse joinRes = (JoinResponse) res;
					// A join adds the member, keyed by the sender id, before dispatch, so this and
					// later messages resolve to it.
					this.client.members.put(joinRes.from, joinRes.generateTargetMember());
				}

				if (res.getResponseType() == ResponseType.AUTH) {
					AuthResponse authRes = (AuthResponse) res;
					// ChatClient is updated first. It sets AUTHENTICATED, releases the
					// authentication wait in run() and reloads members, so the listener gets a
					// backlog whose members are already resolved.
					this.client.onAuthenticated(authRes);
					listener.onAuthenticated(authRes);
				} else {
					res.member = this.client.resolveMember(res);
					listener.onMessage(res);
				}
			}
		}
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		ChatListener listener = this.client.listener;
		if (listener != null) {
			listener.onConnected();
		}
		super.channelConnected(ctx, e);
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		ChatListener listener = this.client.listener;
		if (listener != null) {
			// Only the listener is told. ChatClient's state and send queue are left as they are.
			listener.onDisconnected(null);
		}

		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "ChatClient$ChatClientHandler.channelDisconnected:");
		}
		super.channelDisconnected(ctx, e);
	}
}
