/*
 * Reply wrapper for liked users; readLikedUsers returns only its likes list.
 */
package com.dorviro.ep.model;

import com.dorviro.ep.model2.SimpleMember;

import java.util.List;

public class LikesResponse {

	private List<SimpleMember> likes;

	public List<SimpleMember> getLikes() {
		return likes;
	}
}
