/*
 * Holds one page of a group board as read from JSON: its feeds, an optional notice, a background
 * key and URL, and flags for host and alerts. items() puts the notice in front of the feeds.
 * hasMore() counts that notice together with the feeds against a threshold of 100. A notice counts
 * in both only when its id is non-blank.
 */
package com.dorviro.ep.model2;

import com.google.gson.annotations.SerializedName;
import com.dorviro.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Board {

	private String boardBg;
	private String boardBgUrl;
	private BoardFeed notice;

	@SuppressWarnings("unused")
	private boolean isHost;
	/**
	 * Filled from the JSON key alert_on rather than from the field name.
	 */
	@SerializedName(value="alert_on")
	private boolean isAlertOn;
	private List<BoardFeed> feeds;
	
	public boolean anyoneAddMember;

	public String getBoardBg() {
		return boardBg;
	}
	public String getBoardBgUrl() {
		return boardBgUrl;
	}
	public List<BoardFeed> getFeeds() {
		return feeds;
	}
	public BoardFeed getNotice() {
		return notice;
	}
	/**
	 * Example: 99 feeds plus a notice with an id count as 100 and give true, while 99 feeds and no
	 * notice give false. An empty feeds list gives false at once. feeds must be non-null.
	 */
	public boolean hasMore() {
		if (!feeds.isEmpty()) {
			int feedCount = feeds.size();
			if (notice != null && !CommonUtil.isBlank(notice.getId())) {
				// this board contains notice.
				feedCount++;
			}
			if (feedCount >= Integer.parseInt("100")) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isAlertOn() {
		return isAlertOn;
	}
	public boolean isHost() {
		
		return isHost;
	}
	/**
	 * Gets all feeds including notice.
	 */
	public Collection<BoardFeed> items() {
		// With no usable notice, the feeds list itself is returned, not a copy.
		if (notice == null || CommonUtil.isBlank(notice.getId())) {
			return feeds;
		}
		
		// Otherwise a new list is built, so adding to it leaves feeds unchanged.
		List<BoardFeed> list = new ArrayList<BoardFeed>();
		list.add(notice);
		list.addAll(feeds);
		
		return list;
	}

	@Override
	public String toString() {
		return "Board [feeds=" + feeds + ", isHost=" + isHost
				+ ", isAlertOn=" + isAlertOn
				+ ", boardBg=" + boardBg
				+ ", boardBgUrl=" + boardBgUrl 
				+ ", notice=" + notice + "]";
	}
}
