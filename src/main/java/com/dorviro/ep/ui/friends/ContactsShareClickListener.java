/*
 * Click handler that hands a tap on the contacts invite button to the owning FriendsFragment,
 * which opens the contacts invite screen.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;

class ContactsShareClickListener implements View.OnClickListener {
		final FriendsFragment owner;
		ContactsShareClickListener(FriendsFragment f){
			owner = f;
		}
		@Override
		public void onClick(View v) {
			com.google.android.a.a.a.a_2.a().a("viral", "noti", "contact", 0);
			owner.shareContacts();
		}
	};
