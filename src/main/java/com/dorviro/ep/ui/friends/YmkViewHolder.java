/*
 * Row holder for YmkAdapter that sets the labels and click listeners of each row's add and block
 * buttons, and attaches an event manager to the profile image.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.model.BaseMemberHolder;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class YmkViewHolder extends BaseMemberHolder {
	@Inject
	EventManager evManager;

	Button addButton;
	Button blockButton;

	public YmkViewHolder(View view) {
		super(view);
		// The holder is created with new, not by RoboGuice, so evManager is injected by hand. This
		// must run before setProfileIvClickEventListener, or that call receives null.
		RoboGuice.injectMembers(view.getContext(), this);
		setProfileIvClickEventListener(evManager);

		addButton = (Button) view.findViewById(R.id.row_btn);
		blockButton = (Button) view.findViewById(R.id.row_btn_2);

		addButton.setText(R.string.btn_add_friend);
		blockButton.setText(R.string.btn_block);

		addButton.setOnClickListener(new AddUserClickListener(this));
		blockButton.setOnClickListener(new BlockUserClickListener(this));
	}
}
