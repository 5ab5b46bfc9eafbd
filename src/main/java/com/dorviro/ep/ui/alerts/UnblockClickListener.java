/*
 * Fires an ACTION_UNBLOCK_USER event that carries, under "user_id", the id stored as the tag of
 * the holder's name view.
 */
package com.dorviro.ep.ui.alerts;

import android.view.View;

import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;

class UnblockClickListener implements View.OnClickListener
{
	final BlockedFriendHolder holder;

	UnblockClickListener(BlockedFriendHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		holder.evManager.fire(new ActionEvent(ActionType.ACTION_UNBLOCK_USER, "user_id", (String)holder.nameTv.getTag()));
	}
}
