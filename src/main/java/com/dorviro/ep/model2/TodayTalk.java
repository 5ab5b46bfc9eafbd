/*
 * A status post with id, text, creation date, type and comments. isBirthdayStatus tells birthday
 * posts apart from others by type.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;
import java.util.List;

public class TodayTalk implements Serializable {
	private static final String TYPE_BIRTHDAY = "BIRTHDAY";
	private static final long serialVersionUID = -11621860186092411L;
	private String createDate;
	private String id;
	private String text;
	private String type;
	private List<CommentInfo> comments;
	
	public List<CommentInfo> getComments() {
		return comments;
	}

	public String getCreateDate() {
		return createDate;
	}
	
	public String getId() {
		return id;
	}
	
	public String getText() {
		return text;
	}

	/**
	 * Uses constant-first equals, so a null type gives false.
	 */
	public boolean isBirthdayStatus() {
		return TYPE_BIRTHDAY.equals(type);
	}
	
	@Override
	public String toString() {
		// type is left out of this text.
		return "TodayTalk [id=" + id + ", text=" + text + ", createDate="
				+ createDate + ", comments=" + comments + "]";
	}

	
}
