/*
 * One board post as read from JSON, with its writer, text, photos, location, like and comment
 * counts, loaded comments and flags. It inherits session fields from FbSessionInfo, which
 * isFbConnected reads. Only changeLiked, setId and setNotice change state after loading. getText
 * can also replace a null text. The type string decides isBirth.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoardFeed extends FbSessionInfo implements Serializable {
	private static final String TYPE_BIRTH = "BIRTHDAY";
	/**
	 * Fixed so that serialized copies stay readable while the class keeps compatible fields.
	 */
	private static final long serialVersionUID = -3757239880536797625L;
	
	public String getCreateDate() {
		return createDate;
	}
	public String getId() {
		return id;
	}

	public Location2 getLocation() {
		return location;
	}
	
	/**
	 * Stores "" in place of null, so later reads and toString show an empty text.
	 */
	public String getText() {
		if(text == null)
			text = "";
		return text;
	}
	
	public String getUpdateDate() {
		return updateDate;
	}

	public SimpleMember getWriter() {
		return writer;
	}
	public boolean isFbConnected() {
		// fbConnected2 is inherited from FbSessionInfo.
		return fbConnected2;
	}
		
	public boolean isHost() {
		return isHost;
	}

	private String id;
	/**
	 * Filled from the JSON key notice.
	 */
	@SerializedName(value="notice")
	private boolean isNotice;
	private String updateDate;
	private String createDate;
	private SimpleMember writer;
	private String text;
	private List<String> photos;
	private List<String> photoUrls;
	private Location2 location;
	private int likedCount;
	private int commentCount;
	private boolean liked = false;
	private boolean unread = false;
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Filled from the JSON key previous_more, which tells whether older comments exist beyond
	 * those in comments.
	 */
	@SerializedName(value="previous_more")
	private boolean hasMoreComment;
	private boolean isHost;
	private String groupName;
	

	public String getGroupName() {
		return groupName;
	}

	private String type;
	
	
	public int getCommentCount() {
		return commentCount;
	}
	
	public int getLikedCount() {
		return likedCount;
	}
	
	public List<String> getPhotoUrls() {
		return photoUrls;
	}
	public List<String> getPhotos() {
		return photos;
	}
	
	/**
	 * Uses constant-first equals, so a null type simply gives false.
	 */
	public boolean isBirth() {
		return TYPE_BIRTH.equals(type);
	}
	
	public boolean isLiked() {
		return liked;
	}
	
	public boolean isNotice() {
		return isNotice;
	}
	@Override
	public String toString() {
		return "BoardFeed [id=" + id + ", isNotice=" + isNotice
				+ ", updateDate=" + updateDate + ", createDate=" + createDate
				+ ", writer=" + writer + ", text=" + text + ", photos="
				+ photos + ", location=" + location + ", likedCount="
				+ likedCount + ", commentCount=" + commentCount + ", liked="
				+ liked + ", unread=" + unread + ", comments=" + comments
				+ ", hasMoreComment=" + hasMoreComment + ", type=" + type + "]";
	}

	public List<Comment> getComments() {
		return comments;
	}

	/**
	 * The count moves by one on each call, whatever the earlier state. For example, with count 5,
	 * changeLiked(true) gives 6, and a following changeLiked(false) gives 5 again.
	 */
	public void changeLiked(boolean liked2) {
		this.liked = liked2;
		likedCount += liked ? 1 : -1;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setNotice(boolean b) {
		isNotice = b;
	}

	public boolean hasMoreComment() {
		return hasMoreComment;
	}

	/**
	 * Decimal text of the count, for example 12 becomes "12".
	 */
	public String getCommentCountTxt() {
		return Integer.toString(commentCount);
	}

	public String getLikedCountTxt() {
		return Integer.toString(likedCount);
	}
	
	public boolean isUnread() {
		return unread;
	}
	public String getType() {
		return type;
	}
	

}
