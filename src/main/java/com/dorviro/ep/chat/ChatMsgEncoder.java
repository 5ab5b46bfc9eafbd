/*
 * Serializes each outgoing Request as JSON of the form command plus args, where args holds the
 * request's own fields. The JSON is compressed and prefixed with a 10-byte MessageHeader. The
 * header takes ChatClient.messageSeq as it is at encode time and marks the frame as a message. If
 * compression throws, the body goes out as plain UTF-8 with the compressed flag cleared.
 */
package com.dorviro.ep.chat;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorviro.ep.request.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.Deflater;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * ChatMsgEncoder.
 */
public class ChatMsgEncoder extends OneToOneEncoder {

	private static Gson gson;

	private static String charset = "utf-8";

	static {
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
	}

	public static byte[] gzip(String content) throws Exception {

		ByteArrayOutputStream bos = null;
		Deflater deflater = null;

		try {
			deflater = new Deflater();
			deflater.setInput(content.getBytes(charset));
			deflater.finish();

			byte[] input = new byte[1024];
			bos = new ByteArrayOutputStream(content.length());

			// finish() marks the input complete, so deflate keeps emitting until finished(). The
			// 1024-byte buffer is reused, and only numbytes of each pass are written.
			while (!deflater.finished()) {
				int numbytes = deflater.deflate(input);
				bos.write(input, 0, numbytes);
			}
			byte[] compressedBytes = bos.toByteArray();

			return compressedBytes;
		} catch (Throwable e) {
			e.printStackTrace();
			throw new Exception("faiiled to gzip", e);
		} finally {
			if (bos != null)
				bos.close();
			if (deflater != null)
				deflater.end();
		}
	}

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws IOException {
		Request req = (Request) msg;

		@SuppressWarnings("rawtypes")
		HashMap map = new HashMap();
		map.put("command", req.getType().toString().toLowerCase(Locale.ROOT));
		map.put("args", msg);

		String content = gson.toJson(map);
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "ChatMsgEncoder.encode: content:" + content);
		}

		byte[] b;
		MessageHeader header;
		try {
			b = gzip(content);
			header = MessageHeader.create(1, true, ChatClient.messageSeq.get(), true, b.length, 0);

		} catch (Throwable e) {
			// do not compress.
			b = content.getBytes(charset);
			header = MessageHeader.create(1, true, ChatClient.messageSeq.get(), false, b.length, 0);
		}
		// Header and body are wrapped into one buffer in the channel's default byte order without
		// copying.
		ChannelBuffer buff = ChannelBuffers
				.wrappedBuffer(ctx.getChannel().getConfig().getBufferFactory().getDefaultOrder(), header.raw, b);
		return buff;
	}
}
