package com.dorviro.ep.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorviro.ep.model.GcmData;
import com.dorviro.ep.model2.UnreadCounts;
import com.dorviro.ep.ui.event.IndexEvent;
import com.dorviro.ep.ui.profile.GroupListFragment;
import com.dorviro.util.CommonUtil;

/**
 * The hub's receiver while it shows: a push for a group's chat or board marks that group's row and
 * the groups tab; the polled unread status sets each tab's "new" badge.
 */
class GatewayReceiver extends BroadcastReceiver {
	final Gateway gateway;

	GatewayReceiver(Gateway gateway) {
		this.gateway = gateway;
	}

	static IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter("com.dorviro.ep.gcm");
		filter.addAction("com.dorviro.ep.unreadstatus");
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.dorviro.ep.gcm".equals(intent.getAction())) {
			GcmData data = (GcmData) intent.getSerializableExtra("gcm_data");
			boolean chat = CommonUtil.containsInt(GcmData.GROUP_CHAT_CASE, data.caseValueInt);
			if (!chat && !CommonUtil.containsInt(GcmData.GROUP_BOARD_CASE, data.caseValueInt)) {
				return;
			}
			// The groups tab's fragment exists once that tab has been shown.
			if (gateway.tabFragments[0] instanceof GroupListFragment) {
				GroupListFragment groups = (GroupListFragment) gateway.tabFragments[0];
				if (chat) {
					groups.markChatNew(data.groupId);
				} else {
					groups.markBoardNew(data.groupId);
				}
			}
			gateway.onMainTabNewStatusChanged(new IndexEvent(0, true));
		} else {
			UnreadCounts counts = (UnreadCounts) intent.getSerializableExtra("unread_status");
			gateway.onMainTabNewStatusChanged(new IndexEvent(0, counts.groupNew));
			gateway.onMainTabNewStatusChanged(new IndexEvent(1, counts.meNew));
			gateway.onMainTabNewStatusChanged(new IndexEvent(2, counts.friendsNew));
		}
	}
}
