package com.dorviro.ep.chat;

import android.util.Log;

import com.dorviro.ep.request.AuthRequest;
import com.dorviro.ep.request.FinishRequest;
import com.dorviro.ep.request.Request;
import com.dorviro.ep.request.RequestType;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.Member;
import com.dorviro.ep.response.Response;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

/**
 * ChatClient.
 */
public class ChatClient implements Runnable {

	/**
	 * Shared by every ChatClient instance. It is set to 0 before auth and by reset(), and the
	 * encoder stamps its current value into each header.
	 */
	public static AtomicInteger messageSeq = new AtomicInteger();

	final String host;

	final int port;

	ChannelFactory channelFactory;

	Channel channel;

	ClientBootstrap bootstrap;

	ChatListener listener;

	HashMap<String, Member> members;

	CountDownLatch authLatch;

	LinkedBlockingQueue<Request> sendQueue = new LinkedBlockingQueue<Request>();

	volatile boolean receiving;

	public volatile ChatState state;

	private String since;

	private boolean finishNotified;

	private AtomicBoolean finishing = new AtomicBoolean(false);

	private AuthRequest authCommand;

	public ChatClient(String host, int port, AuthRequest command, ChatListener listener) {
		this.bootstrap = null;
		this.members = new HashMap<String, Member>();
		this.receiving = false;

		this.host = host;
		this.port = port;

		this.listener = listener;
		this.authCommand = command;
	}

	Member resolveMember(Response res) {
		Member member = null;
		if (res.getTargetMemberId() != null) {
			member = this.members.get(res.getTargetMemberId());
		}
		return member != null ? member : res.generateTargetMember();
	}

	private void closeResources(ChannelFuture writeFuture) {
		this.state = ChatState.FINISHING;

		// getAndSet lets only one caller run the teardown at a time. The flag is cleared at the
		// end so a later run can tear down again.
		if (this.finishing.getAndSet(true) == false) {
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.d("episode", "ChatClient.finishing");
			}
			this.receiving = false;

			if (writeFuture != null) {
				writeFuture.awaitUninterruptibly();
			}
			if (this.channel != null && this.channel.isOpen()) {
				this.channel.close().awaitUninterruptibly();
				// 一旦resource cleanはしてしまう。
			}
			if (bootstrap != null) {
				bootstrap.releaseExternalResources();
				bootstrap = null;
			}
			if (channelFactory != null) {
				channelFactory.releaseExternalResources();
				channelFactory = null;
			}
			// Dropped so requests queued in this session are never sent on a later connection.
			this.sendQueue.clear();
			this.finishing.set(false);
		}
	}

	private void loadMembers(AuthResponse auth) {
		this.members = new HashMap<String, Member>();

		if (auth != null && auth.members != null) {
			for (Member member : auth.members) {
				this.members.put(member.userId, member);
			}
		}
	}

	/**
	 * Blocks on the queue, so only a FinishRequest, an interrupt or a finish() already under way
	 * ends it. The last write future goes to closeResources.
	 */
	private ChannelFuture receiveLoop() {
		ChannelFuture writeFuture = null;
		while (true) {
			this.receiving = true;
			if (this.state == ChatState.FINISHING) {
				break;
			}
			try {
				Request r = sendQueue.take();

				if (r instanceof FinishRequest) {
					if (this.listener != null) {
						this.listener.onFinished();
						this.finishNotified = true;
					}
					break;
				}

				// Incremented before write because the encoder reads messageSeq for the header, so
				// the listener gets the number that was sent. The listener hears of it before the
				// write, so the ack of that number can't reach it first.
				int thisSeq = ChatClient.messageSeq.incrementAndGet();
				if (this.listener != null) {
					this.listener.onCommandSent(r, thisSeq);
				}

				writeFuture = channel.write(r);

			} catch (InterruptedException e) {
				if (Log.isLoggable("episode", Log.DEBUG)) {
					Log.e("episode", "ChatClient.run: InterruptedException", e);
				}
				break;
			}
		}
		this.receiving = false;
		return writeFuture;
	}

	private void initBootstrap() {
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "ChatClient.init:");
		}

		if (this.bootstrap != null) {
			bootstrap.releaseExternalResources();
		}
		if (this.channelFactory != null) {
			channelFactory.releaseExternalResources();
		}

		// One worker, as the single worker thread can run only one: Netty 3.10 waits for every
		// worker of the pool to start.
		this.channelFactory = new NioClientSocketChannelFactory(Executors.newSingleThreadExecutor(),
				Executors.newSingleThreadExecutor(), 1);

		// Client Bootstrap
		bootstrap = new ClientBootstrap(channelFactory);

		// Set pipeline factory.
		bootstrap.setPipelineFactory(new ChatPipelineFactory(new ChatClientHandler(this)));

		// A new latch per connection. authenticate waits on it, and onAuthenticated or finish
		// releases it.
		this.authLatch = new CountDownLatch(1);
	}

	private void authenticate() {
		// The auth request goes out with sequence 0, and the decoder treats a non-message reply
		// with sequence 0 as the auth response.
		messageSeq.set(0);
		state = ChatState.WAIT_AUTH;

		// Uses the value from setSince, or "0" when none was given.
		if (this.since != null) {
			authCommand.setSince(this.since);
		} else {
			authCommand.setSince("0");
		}
		channel.write(this.authCommand).awaitUninterruptibly();

		try {
			// Waits at most 30 seconds. On timeout or interrupt the state stays non-AUTHENTICATED
			// and run skips the receive loop.
			boolean result = this.authLatch.await(30L, TimeUnit.SECONDS);
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.d("episode", "ChatClient.run: is auth wait timeout:" + !result);
			}
		} catch (InterruptedException e) {
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.w("episode", "ChatClient.run: auth wait interuupted", e);
			}
		}
	}

	public Member getMember(String userId) {
		return members.get(userId);
	}

	/**
	 * While receiving, a FinishRequest ends the loop. While auth is pending, the latch is released
	 * and the queue holds only the FinishRequest. Otherwise nothing is queued.
	 */
	public void finish() {
		state = ChatState.FINISHING;
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "ChatClient.finish() called");
		}
		if (this.receiving) {
			// this triggers channelDisconnected.
			sendQueue.add(new FinishRequest());
		} else if (this.authLatch != null && this.authLatch.getCount() > 0) {
			this.authLatch.countDown();
			sendQueue.clear();
			sendQueue.add(new FinishRequest());
		}
	}

	public void send(Request cmd) throws ChatException {
		// A message is refused unless the connection is up and authenticated, so none is queued
		// for a loop whose channel has closed. FINISH requests are queued only once authenticated.
		if (cmd.getType() != RequestType.FINISH && !isAuthenticated()) {
			throw new ChatException("not authenticated", null);
		}
		if (state == ChatState.AUTHENTICATED) {
			this.sendQueue.add(cmd);
		}
	}

	public void onAuthenticated(AuthResponse res) {
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "ChatClient.onAuthenticated:");
		}

		state = ChatState.AUTHENTICATED;

		this.authLatch.countDown();
		this.loadMembers(res);

		// Backlog messages are resolved after loadMembers, so their senders come from this
		// response's member list.
		if (res.messages != null) {
			for (Response r : res.messages) {
				r.member = resolveMember(r);
			}
		}
	}

	public void reset() {
		this.members = null;
		this.listener = null;
		// messageSeq is static, so this resets the sequence for all clients.
		ChatClient.messageSeq.set(0);
	}

	public void setSince(String since) {
		this.since = since;
	}

	/**
	 * The state alone stays AUTHENTICATED after the connection drops, until finish().
	 */
	public boolean isAuthenticated() {
		return this.state == ChatState.AUTHENTICATED && isConnected();
	}

	public boolean isConnected() {
		return this.channel != null && this.channel.isConnected();
	}

	/**
	 * Synchronized, so a thread started for a reconnect waits until the previous run has released
	 * its channel and bootstrap, which both runs keep in the same fields.
	 */
	@Override
	public synchronized void run() {
		this.state = ChatState.CONNECTING;

		this.initBootstrap();

		ChannelFuture f = this.bootstrap.connect(new InetSocketAddress(this.host, this.port));

		// Wait until the connection attempt succeeds or fails.
		this.channel = f.awaitUninterruptibly().getChannel();

		// On a failed connect, resources are released and onFinished is not called.
		if (f.isSuccess() == false) {
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.w("episode", "ChatClient.run:", new ChatException("failed to connect", f.getCause()));
			}
			closeResources(null);
			return;
		}

		this.authenticate();

		this.finishNotified = false;
		ChannelFuture writeFuture = null;
		if (state != ChatState.AUTHENTICATED) {
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.w("episode", "ChatClient.run:", new ChatException("not authed", null));
			}
		} else {
			writeFuture = receiveLoop();
		}

		this.closeResources(writeFuture);

		// When the loop ended on a FinishRequest, onFinished has already been called once inside
		// it, so it is not called again here.
		if (this.listener != null && !this.finishNotified) {
			this.listener.onFinished();
		}
	}
}
