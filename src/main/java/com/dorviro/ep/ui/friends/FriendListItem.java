/*
 * Row model that wraps a Friend with the section and header flags FriendViewHolder reads when it
 * binds the row.
 */
package com.dorviro.ep.ui.friends;

import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.model.BaseListItem;

public class FriendListItem extends BaseListItem {
	boolean isUpdatedSection;
	boolean showHeader;
	boolean newlyAdded;


	FriendListItem(Friend friend, boolean isUpdateSection, boolean showHeader) {
		super(friend);
		this.isUpdatedSection = isUpdateSection;
		this.showHeader = showHeader;
		// Read once when the item is built, so a later change on the Friend does not show or hide
		// the badge until the list is rebuilt.
		newlyAdded = friend.isNewlyAddedFriend();
	}
	@Override
	public String getSubInfo() {
		return ((Friend)getItem()).getRecentStatus();
	}
}
