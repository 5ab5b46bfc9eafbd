/*
 * A long press on an own chat text copies it to the clipboard, shows a toast when the copy
 * succeeds, and returns false so the long click is not consumed.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.util.CommonUtil;

class TextLongClickListener implements View.OnLongClickListener  {
	final TextRowHolder holder;
	
	TextLongClickListener(TextRowHolder holder) {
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
