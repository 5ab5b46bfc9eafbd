/*
 * Tapping the avatar of another member's text row fires a TitledMessageEvent with the user id
 * tagged on the name view and the displayed name.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.ui.event.TitledMessageEvent;

class ProfileChatNameClickListener implements View.OnClickListener {

	final ProfileChatRowHolder holder;
	
	ProfileChatNameClickListener(ProfileChatRowHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.evManager.fire(new TitledMessageEvent((String) holder.nameView.getTag(),
				holder.nameView.getText().toString()));
	}

}
