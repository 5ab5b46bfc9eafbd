/*
 * Wraps a list of Response messages as read from JSON.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.response.Response;

import java.util.ArrayList;

public class MessageList {
	
	public ArrayList<Response> messages;

	public MessageList() {

	}
}
