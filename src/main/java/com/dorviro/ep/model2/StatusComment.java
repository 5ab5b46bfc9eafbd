package com.dorviro.ep.model2;

/**
 * A status id paired with one comment; both are fixed when it is built.
 */
public class StatusComment {
	
	private final String statusId;
	private final CommentInfo cmt;
	
	
	public StatusComment(String id, CommentInfo cmt) {
		super();
		this.statusId = id;
		this.cmt = cmt;
	}
	

	public CommentInfo getCmt() {
		return cmt;
	}


	public String getStatusId() {
		return statusId;
	}
	
	
}
