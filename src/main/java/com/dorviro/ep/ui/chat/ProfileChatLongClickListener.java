/*
 * A long press on another member's chat text copies it to the clipboard and shows a toast when the
 * copy succeeds; returning false reports the long click as not consumed.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.util.CommonUtil;

class ProfileChatLongClickListener implements View.OnLongClickListener  {
	final ProfileChatRowHolder holder;
	
	ProfileChatLongClickListener(ProfileChatRowHolder holder) {
		this.holder = holder;
	}
	@Override
	public boolean onLongClick(View v) {
		if(CommonUtil.copyText(v.getContext(), holder.chatView.getText().toString())){
			UiHelper.showErrorToastRes(R.string.toast_info_copyied_to_clipboard);
		}
		return false;
	}

}
