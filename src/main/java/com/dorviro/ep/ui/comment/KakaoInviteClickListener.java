/*
 * Opens the fragment's Kakao link input dialog on click; the entered text is handled by
 * GroupInviteFragment.onInputDone.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

class KakaoInviteClickListener implements View.OnClickListener {
	final GroupInviteFragment fragment;

	KakaoInviteClickListener(GroupInviteFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		fragment.showKakaoLinkInput();
	}
}
