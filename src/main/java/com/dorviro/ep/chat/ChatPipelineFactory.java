/*
 * Builds each channel's pipeline: framer, decoder, encoder, then the one handler instance shared
 * by every pipeline.
 */
package com.dorviro.ep.chat;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;

/**
 * ChatPipelineFactory.
 */
class ChatPipelineFactory implements ChannelPipelineFactory {

	final int maxFrameLength = 70000;

	final int lengthFieldOffset = 7;

	final int lengthFieldLength = 2;

	/**
	 * One header byte follows the 2-byte length at offset 7. So a body size of 100 gives a frame
	 * of 7+2+1+100 = 110 bytes, with the header kept.
	 */
	final int lengthAdjustment = 1;

	SimpleChannelUpstreamHandler handler;

	ChatPipelineFactory(SimpleChannelUpstreamHandler handler) {
		this.handler = handler;
	}

	@Override
	public ChannelPipeline getPipeline() {
		// Create a default pipeline implementation.
		ChannelPipeline pipeline = Channels.pipeline();

		pipeline.addLast("framer",
				new LengthFieldBasedFrameDecoder(this.maxFrameLength, this.lengthFieldOffset, this.lengthFieldLength,
						this.lengthAdjustment, 0));
		pipeline.addLast("decoder", new ChatMsgDecoder());
		pipeline.addLast("encoder", new ChatMsgEncoder());
		pipeline.addLast("handler", handler);
		return pipeline;
	}
}
