/*
 * Row click handler for the friends list whose only local job is the extras Bundle it builds for a
 * selected friend.
 */
package com.dorviro.ep.ui.friends;

import android.content.Context;
import android.os.Bundle;

import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.gateway.InviteItemClickListener;

class FriendItemClickListener extends InviteItemClickListener {
	final FriendsFragment owner;
	FriendItemClickListener(FriendsFragment f, Context c){
		super(c);
		owner = f;
	}
	@Override
	public Bundle buildExtras(SimpleMember simpleMember) {
		// Every member passed in must be a Friend; any other SimpleMember subtype makes this cast
		// throw ClassCastException.
		Friend dis = (Friend)simpleMember;
		Bundle b = new Bundle();
		// FriendsFragment.onSimpleMemberSelected reads an "is_new" boolean from the selection
		// event extras and lowers its new-friend count when it is true.
		b.putBoolean("is_new", dis.isUpdated());
		return b;
	}
	
}
