/*
 * Holds a board background key and its image URL, read through getters only.
 */
package com.dorviro.ep.model2;

public class BoardBackground {

	private String boardBg;
	private String boardBgUrl;
	
	public String getBoardBg() {
		return boardBg;
	}

	public String getBoardBgUrl() {
		return boardBgUrl;
	}
}
