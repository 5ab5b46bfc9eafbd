/*
 * A promotion's id and URL, held by AppConfig.promotion.
 */
package com.dorviro.ep.model2;

public class Promotion {
	
	public String id;
	
	public String url;
}
