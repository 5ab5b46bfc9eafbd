/*
 * One batch of comments, plus a flag for whether older comments remain.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

public class Comments {

	private List<Comment> comments;
	/**
	 * Filled from the JSON key previous_more.
	 */
	@SerializedName(value = "previous_more")
	private boolean hasMore;
	
	public List<Comment> getComments() {
		return comments;
	}
	public boolean hasMore() {
		return hasMore;
	}
	/**
	 * Returns the same list as getComments.
	 */
	public Collection<Comment> items() {
		return comments;
	}
	
	@Override
	public String toString() {
		return "Comments [comments=" + comments + ", hasMore=" + hasMore + "]";
	}
}
