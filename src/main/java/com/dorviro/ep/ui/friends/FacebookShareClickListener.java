/*
 * Click handler that hands a tap on the Facebook invite button to the owning FriendsFragment,
 * which opens the Facebook invite screen.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;

class FacebookShareClickListener implements View.OnClickListener {
		final FriendsFragment owner;
		FacebookShareClickListener(FriendsFragment f){
			owner = f;
		}
		@Override
		public void onClick(View v) {
			com.google.android.a.a.a.a_2.a().a("viral", "noti", "fb", 0);
			owner.shareFacebook();

		}
	};
