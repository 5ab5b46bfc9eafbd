/*
 * Flags for new activity in one group, as listed in UnreadCounts.unreadGroups.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;

public class GroupUpdate implements Serializable {
	
	/**
	 * These constants are instance fields, not static, so each object holds its own copy and Java
	 * serialization writes them too.
	 */
	public final String UPDATE_INVITED = "INVITED";
	public final String UPDATE_BOARD = "BOARD";
	public final String UPDATE_CHAT = "CHAT";
	
	private static final long serialVersionUID = 8289233397120503729L;
	
	@SuppressWarnings("unused")
	public String groupId;
	@SuppressWarnings("unused")
	public boolean boardNew;
	@SuppressWarnings("unused")
	public boolean chatNew;
	@SuppressWarnings("unused")
	public boolean groupNew;
	
}
