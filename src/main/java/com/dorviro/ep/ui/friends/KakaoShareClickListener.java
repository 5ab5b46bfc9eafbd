/*
 * Kakao invite button handler. It delegates to the hosting activity, which must be a Gateway or
 * the cast throws ClassCastException.
 */
package com.dorviro.ep.ui.friends;

import android.view.View;

import com.dorviro.ep.activity.Gateway;

class KakaoShareClickListener implements View.OnClickListener {
	final FriendsFragment owner;
	KakaoShareClickListener(FriendsFragment f){
		owner = f;
	}
	@Override
	public void onClick(View v) {
		com.google.android.a.a.a.a_2.a().a("viral", "noti", "kakao", 0);
		((Gateway)owner.getActivity()).inviteKakaoFriends();
	}
};
