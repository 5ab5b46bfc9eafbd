/*
 * Member row for the blocked list that adds an unblock button, whose clicks become
 * ACTION_UNBLOCK_USER events.
 */
package com.dorviro.ep.ui.alerts;

import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberHolder;
import com.dorviro.ep.gateway.image.ImageLoader;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

class BlockedFriendHolder extends BaseMemberHolder
{
	@Inject
	EventManager evManager;

	Button unblockBtn;

	public BlockedFriendHolder(View v)
	{
		super(v);
		// The adapter builds this holder, not RoboGuice, so its members are injected by hand. This
		// must happen before the next line hands evManager to the base holder.
		RoboGuice.injectMembers(v.getContext(), this);
		super.setProfileIvClickEventListener(evManager);
		unblockBtn = (Button) v.findViewById(R.id.row_btn);
		unblockBtn.setText(v.getContext().getString(R.string.btn_unblock));
		unblockBtn.setOnClickListener(new UnblockClickListener(this));
	}

	@Override
	public void apply(BaseListItem item, ImageLoader loader)
	{
		super.apply(item, loader);
	}
}
