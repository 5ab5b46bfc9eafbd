/*
 * Serializable pair of a request type and string parameters, sent as an intent extra to
 * BackRequestService.
 */
package com.dorviro.ep.service;

import java.io.Serializable;
import java.util.HashMap;

public class BackRequestData implements Serializable {

	public final RequestType type;
	public final HashMap<String, String> data;
	
	public BackRequestData(RequestType type, HashMap<String, String> data) {
		this.type = type;
		this.data = data;
	}
	
}
