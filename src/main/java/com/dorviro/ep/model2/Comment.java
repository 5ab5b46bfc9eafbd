package com.dorviro.ep.model2;

import com.dorviro.ep.gateway.UiHelper;

import java.io.Serializable;

/**
 * One comment on a board feed. createDate is the epoch-seconds string the server sends.
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 4187351093217446952L;
	private String id;
	private String comment;
	private String createDate;
	private SimpleMember writer;
	
	public String getId() {
		return id;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getCreateDate() {
		return createDate;
	}
	
	/**
	 * The create date relative to now, as the feed rows show it.
	 */
	public String getCreateDateStr() {
		return UiHelper.formatRelativeTime(createDate);
	}
	
	public SimpleMember getWriter() {
		return writer;
	}
}
