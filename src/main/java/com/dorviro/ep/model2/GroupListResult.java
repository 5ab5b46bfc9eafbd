/*
 * Group list result holding the groups, a new-item count and two flags, all read through getters
 * only.
 */
package com.dorviro.ep.model2;

import java.util.ArrayList;

public class GroupListResult {

	/**
	 * The getter returns this list itself, not a copy.
	 */
	private ArrayList<Group> groups;
	private int newCount;
	private boolean groupNew, noticeNew;
	
	public ArrayList<Group> getGroups() {
		return groups;
	}

	public int getNewCount() {
		return newCount;
	}

	public boolean isGroupNew() {
		return groupNew;
	}

	public boolean isNoticeNew() {
		return noticeNew;
	}

	@Override
	public String toString() {
		return "GroupListResult [groups=" + groups + ", newCount=" + newCount
				+ ", groupNew=" + groupNew + "]";
	}
}
