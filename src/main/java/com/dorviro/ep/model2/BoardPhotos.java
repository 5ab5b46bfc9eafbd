/*
 * One page of board photos, with a check for whether another page may follow.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;
import java.util.ArrayList;

public class BoardPhotos implements Serializable {
	private static final long serialVersionUID = -5106892558859929378L;
	
	private ArrayList<BoardPhoto> photos;
	
	public ArrayList<BoardPhoto> getPhotos() {
		return photos;
	}

	/**
	 * True only when the list holds exactly 100 entries, so 99 or 101 give false. photos must be
	 * non-null.
	 */
	public boolean hasMore() {
		return !photos.isEmpty() && photos.size() == Integer.parseInt("100");
	}

	@Override
	public String toString() {
		return "BoardPhotos [photos=" + photos + "]";
	}
	
}
