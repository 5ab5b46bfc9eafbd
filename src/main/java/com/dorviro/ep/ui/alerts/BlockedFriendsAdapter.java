/*
 * Member adapter for the blocked list, in which every row uses the button layout and a
 * BlockedFriendHolder.
 */
package com.dorviro.ep.ui.alerts;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model.BaseMemberHolder;

class BlockedFriendsAdapter extends BaseMemberAdapter
{
	final BlockedFriendsFragment owner;

	BlockedFriendsAdapter(BlockedFriendsFragment owner, Context context, boolean isOwner)
	{
		super(context, isOwner);
		this.owner = owner;
	}

	@Override
	public BaseMemberHolder createHolderFromView(View v, int pos)
	{
		return new BlockedFriendHolder(v);
	}

	/**
	 * The position is ignored, because all rows share one layout.
	 */
	@Override
	public int getViewResouceId(int position)
	{
		return R.layout.v_simple_member_item_btn;
	}
}
