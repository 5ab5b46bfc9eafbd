/*
 * Tapping the avatar of another member's photo row fires a TitledMessageEvent with the tagged user
 * id and the shown name.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.ui.event.TitledMessageEvent;

class ProfileNameClickListener implements View.OnClickListener {

	final ProfileRowHolder holder;
	
	ProfileNameClickListener(ProfileRowHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.evManager.fire(new TitledMessageEvent((String) holder.nameView.getTag(),
				holder.nameView.getText().toString()));
		
	}

}
