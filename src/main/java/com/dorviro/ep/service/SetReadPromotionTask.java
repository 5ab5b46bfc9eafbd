/*
 * Marks the promotion stored under "promo_id" as read on the server when that id is not blank. It
 * then removes the promo_id and promo_url preferences.
 */
package com.dorviro.ep.service;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.api.NotificationApi;
import com.dorviro.util.CommonUtil;

class SetReadPromotionTask implements BackRequestTask {

	final BackRequestService service;
	final BackRequestData requestData;
	
	SetReadPromotionTask(BackRequestService service, BackRequestData data) {
		this.service = service;
		this.requestData = data;
	}
	
	@Override
	public void execute() {
		
		Context context = EpisodeApplication.getAppContext();
		String id = requestData.data.get("promo_id");
		if (!CommonUtil.isBlank(id)) {
			NotificationApi.markPromotionRead(id);
		}
		
		// 一旦消しておく
		AppPrefs.removePrefs(context, new String[] { "promo_id", "promo_url" });
		
	}

}
