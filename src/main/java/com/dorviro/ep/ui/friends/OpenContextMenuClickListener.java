/*
 * Turns a plain tap on the fragment's invite view into opening that view's context menu of share
 * options.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;

class OpenContextMenuClickListener implements View.OnClickListener {
		final FriendsFragment owner;
		OpenContextMenuClickListener(FriendsFragment f){
			owner = f;
		}
		@Override
		public void onClick(View v) {
			owner.inviteView.showContextMenu();
		}
	};
