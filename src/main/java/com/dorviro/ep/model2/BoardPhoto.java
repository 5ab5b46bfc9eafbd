/*
 * One photo from a board listing: its file name, the id of the feed it belongs to, its creation
 * date and its like and comment counts.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;

public class BoardPhoto implements Serializable {
	private static final long serialVersionUID = -8889815694837426038L;
	
	private String filename;
	private String feedId;
	private String createDate;
	private int likedCount;
	private int commentCount;
	
	public int getCommentCount() {
		return commentCount;
	}
	
	public String getCreateDate() {
		return createDate;
	}
	
	public String getFeedId() {
		return feedId;
	}
	
	public String getFilename() {
		return filename;
	}
	
	public int getLikedCount() {
		return likedCount;
	}

	/**
	 * Lists every field, so log lines show which feed a photo came from.
	 */
	@Override
	public String toString() {
		return "BoardPhoto [filename=" + filename + ", feedId=" + feedId
				+ ", createDate=" + createDate + ", likedCount=" + likedCount
				+ ", commentCount=" + commentCount + "]";
	}
	
}
