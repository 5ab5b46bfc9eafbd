/*
 * Turns a tap on one of a group row's views into a TabEvent that GroupListFragment observes. The
 * name and cover map to the main section, the board and chat icons to their sections, and the
 * member icon to the member list. The group comes from the name view's tag, which GroupRowHolder
 * sets while binding.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.model2.Group;
import com.dorviro.ep.ui.event.Tab;
import com.dorviro.ep.ui.event.TabEvent;

class GroupRowClickListener implements View.OnClickListener {

	final GroupRowHolder holder;
	
	GroupRowClickListener(GroupRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Group item = (Group) this.holder.nameView.getTag();
		Tab target = null;
		// A view that matches none of these leaves the target null.
		if (v == this.holder.nameView || v == this.holder.coverView) {
			target = Tab.MAIN;
        } else if (v == this.holder.boardNewIcon) {
        	target = Tab.BOARD;
        } else if (v == this.holder.chatNewIcon) {
        	target = Tab.CHAT;
        } else if (v == this.holder.memberCountIcon) {
        	target = Tab.MEMBER;
        }
		this.holder.evManager.fire(new TabEvent(item, target));
	}

}
