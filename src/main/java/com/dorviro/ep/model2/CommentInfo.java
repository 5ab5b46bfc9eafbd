package com.dorviro.ep.model2;

/**
 * One comment on a profile status: its writer (user id, name, photo URL) and its text.
 */
public class CommentInfo extends SimpleMember {
	private static final long serialVersionUID = -2358814590447271203L;
	private String text;
	
	public String getText() {
		return text;
	}
}
