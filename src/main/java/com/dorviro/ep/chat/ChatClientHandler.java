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
		this.client.listener.onError(e.getCause());
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		// A null message is ignored.
		Response res = (Response) e.getMessage();
		if (res != null) {
			// 401, 404 and 400 replies go only to these callbacks, never to onMessage or
			// onAuthenticated.
			if (401 == res.status) {
				this.client.listener.onUnauthorized();
			} else if (404 == res.status || 400 == res.status) {
				this.client.listener.onBadRequest();
			} else {
				// resolve target_member here?
				if (res.getResponseType() == ResponseType.JOIN) {
					JoinResponse joinRes = (JoinResponse) res;
					// Added before resolution so the join message itself resolves to the new
					// member.
					this.client.members.put(joinRes.from, joinRes.generateTargetMember());
				}

				if (res.getResponseType() == ResponseType.AUTH) {
					AuthResponse authRes = (AuthResponse) res;
					// Client state is updated first, so the listener sees isAuthenticated() true
					// and members loaded.
					this.client.onAuthenticated(authRes);
					this.client.listener.onAuthenticated(authRes);
				} else {
					res.member = this.client.resolveMember(res);
					this.client.listener.onMessage(res);
				}
			}
		}
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		this.client.listener.onConnected();
		super.channelConnected(ctx, e);
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		this.client.listener.onDisconnected(null);

		if (Log.isLoggable("episode", 3)) {
			Log.d("episode", "ChatClient$ChatClientHandler.channelDisconnected:");
		}
		super.channelDisconnected(ctx, e);
	}
}
