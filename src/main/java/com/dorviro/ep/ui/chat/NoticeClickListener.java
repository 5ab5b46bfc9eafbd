/*
 * Click handler for notice rows that reads the values NoticeRowHolder.bind stored as view tags and
 * fires one event through the holder's event manager.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.event.UrlEvent;
import com.dorviro.util.CommonUtil;

class NoticeClickListener implements View.OnClickListener {

	final NoticeRowHolder holder;
	
	NoticeClickListener(NoticeRowHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		String feedId = (String)holder.noticeView.getTag(R.id.chat_notice_item_feed_id);
		// A non-blank feed id wins and fires a URL event; otherwise a user id, if present, fires a
		// message event titled with the name; with neither, nothing happens.
		if(! CommonUtil.isBlank(feedId)) {
			holder.evManager.fire(new UrlEvent(feedId));
		} else {
			String userId = (String)holder.noticeView.getTag(R.id.chat_notice_item_user_id);
			String userName = (String)holder.noticeView.getTag(R.id.chat_notice_item_user_name);
			if(userId != null){
				holder.evManager.fire(new TitledMessageEvent(userId, userName));
			}		
		}
		
		
	}
	
}
