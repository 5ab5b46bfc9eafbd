/*
 * Turns each framed byte block into a Response. It reads the 10-byte header, then exactly bodySize
 * body bytes, inflating them when the compressed flag is set, and decodes them as UTF-8 JSON.
 * Pushed messages go through ResponseParser. A non-message header with sequence 0 is the reply to
 * the authentication request, which ChatClient sends right after resetting messageSeq to 0. Any
 * other sequence is a command reply. The shared Gson maps snake_case JSON names to camelCase
 * fields.
 */
package com.dorviro.ep.chat;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.ClientCommandResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.Inflater;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.replay.ReplayingDecoder;
import org.jboss.netty.handler.codec.replay.VoidEnum;

/**
 * ChatMsgDecoder.
 */
public class ChatMsgDecoder extends ReplayingDecoder<VoidEnum> {

	private static Gson gson;

	static {
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.setExclusionStrategies(new AnnotationExclusionStrategy()).create();
	}

	/**
	 * Parses the JSON twice: once into AuthResponse, and once as a tree so each messages entry can
	 * be parsed by ResponseParser into its own Response subtype. An entry that fails is logged and
	 * dropped, and the rest are kept.
	 */
	private AuthResponse parseAuthResponse(String json) {
		AuthResponse authCmdRes = gson.fromJson(json, AuthResponse.class);
		ArrayList<Response> responses = new ArrayList<Response>();

		JsonElement jsonElement = (new JsonParser()).parse(json);
		JsonElement dd = jsonElement.getAsJsonObject().get("messages");

		if (dd != null) {
			JsonArray arr = dd.getAsJsonArray();

			for (int i = 0; i < arr.size(); i++) {
				try {
					Response res = ResponseParser.parseJson(gson, arr.get(i).toString());
					if (authCmdRes != null) {
						responses.add(res);
					}
				} catch (Exception e) {
					Log.e("episode", "ChatMsgDecoder.getAuthCmdResponse:failed to parse json", e);
				}
			}
		}
		authCmdRes.messages = responses;
		return authCmdRes;
	}

	// ex containing not zip content.
	public static String ungzip(byte[] input) throws Exception {

		Inflater inflater = null;
		ByteArrayOutputStream bos = null;

		try {
			inflater = new Inflater();
			inflater.setInput(input);

			byte[] buffer = new byte[1024];
			int len;

			bos = new ByteArrayOutputStream(input.length);
			// inflate returns 0 once the stream ends or more input is needed, which ends the loop.
			// The output stream starts at the input size and grows as needed.
			while ((len = inflater.inflate(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			byte[] zipArray = bos.toByteArray();

			return new String(zipArray, "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
			throw new Exception("faiiled to ungzip", e);
		} finally {
			if (inflater != null)
				inflater.end();
			if (bos != null)
				bos.close();
		}
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer, VoidEnum frame)
			throws Exception {

		// Convert the buffer into a string.
		// Create a new message and return it.

		MessageHeader header = new MessageHeader(buffer.readBytes(10).array());
		// bodySize is a signed short, and masking restores the unsigned length of 0 to 65535.
		byte[] body = new byte[header.bodySize & 0xffff];
		buffer.readBytes(body);

		String content;
		if (header.isCompressed) {
			content = ungzip(body);
		} else {
			content = new String(body, "UTF-8");
		}

		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "ChatMsgDecoder.decode:" + content);
			Log.d("episode", "ChatMsgDecoder.decode: header?" + header);
		}

		Response res = null;
		if (header.isMessage == true) {
			res = ResponseParser.parseJson(gson, content);
		} else if (header.messageSeq == 0) {
			res = this.parseAuthResponse(content);
		} else {
			ClientCommandResponse cmdRes = gson.fromJson(content, ClientCommandResponse.class);
			res = cmdRes;

			// A command reply with no status field decodes as 0 and is treated as 200. The header
			// is attached so its messageSeq stays available to listeners.
			if (cmdRes.status == 0) {
				cmdRes.status = 200;
			}
			cmdRes.header = header;
		}

		return res;
	}
}
