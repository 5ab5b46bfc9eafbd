/*
 * On a photo click, fires a TitledMessageEvent with the user id from the name view's tag and the
 * shown name. Both are read at click time, so a recycled row reports its current member.
 */
package com.dorviro.ep.model;

import android.view.View;

import com.dorviro.ep.ui.event.TitledMessageEvent;

import roboguice.event.EventManager;

class ProfileClickListener implements View.OnClickListener {

	final BaseMemberHolder	holder;
	final EventManager			manager;

	ProfileClickListener(BaseMemberHolder holder_, EventManager manager_) {
		holder = holder_;
		manager = manager_;
	}

	@Override
	public void onClick(View v) {
		manager.fire(new TitledMessageEvent((String) holder.nameTv.getTag(), holder.nameTv.getText().toString()));
	}

}
