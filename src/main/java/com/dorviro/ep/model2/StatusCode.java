package com.dorviro.ep.model2;

/**
 * Holds one status code string from a response.
 */
public class StatusCode {

	public String code;
}
