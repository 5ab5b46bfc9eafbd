/*
 * Turns a JSON line of the form {timestamp, command, args} into the Response subclass named by
 * command.
 */
package com.dorviro.ep.response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

public class ResponseParser {
	/**
	 * Any failure, such as bad JSON, a missing field or an unknown command, is logged and yields
	 * null, so callers must check the result.
	 */
	public static Response parseJson(Gson gson, String json) {
		try {
			JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
			String timestamp = obj.get("timestamp").getAsString();
			String command = obj.get("command").getAsString();
			JsonObject args = obj.get("args").getAsJsonObject();

			ResponseType type;
			try {
				// Locale.ROOT keeps upper-casing independent of the device locale, so "client_cmd"
				// maps to CLIENT_CMD and then to ClientCommandResponse.
				type = ResponseType.valueOf(command.toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException e) {
				throw new Exception("unknown command type:" + command);
			}

			Response resp = (Response) gson.fromJson(args, type.messageClass);
			// args carries no timestamp, so it is copied from the outer object after
			// deserialization.
			resp.timestamp = timestamp;
			return resp;
		} catch (Throwable ex) {
			Log.w("episode", "failed to parse json", ex);
		}
		return null;
	}
}
