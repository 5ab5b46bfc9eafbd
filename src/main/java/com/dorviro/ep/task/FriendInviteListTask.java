/*
 * Fetches the list of friends to invite for one account source. Only for InviteSource.FACEBOOK, it
 * also saves the fb state carried by the result into AppPrefs, then returns the PhoneFriends
 * result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model2.PhoneFriends;

public class FriendInviteListTask extends BaseTask {
	private String accountId;
	private InviteSource accountType;
	private String accountToken;

	/**
	 * The constructor takes accountId before accountType, but readInviteFriends takes the source
	 * first, so keep the two orders in mind when editing either call.
	 */
	public FriendInviteListTask(Context context, String accountId, InviteSource accountType, String accountToken) {
		super(context, TaskType.TASK_FRIEND_READ_INVITE_LIST);
		this.accountId = accountId;
		this.accountType = accountType;
		this.accountToken = accountToken;
	}

	protected PhoneFriends loadInviteList() {
		PhoneFriends result = FriendApi.readInviteFriends(accountType, accountId, accountToken);

		// save fb info
		if (accountType == InviteSource.FACEBOOK) {
			FbInfo info = result.toFbInfo();
			AppPrefs.saveFbInfo(getContext(), info, FbInfo.FB_INFO_FIELD_ACCESS_TOKEN | FbInfo.FB_INFO_FIELD_IS_VALID | FbInfo.FB_INFO_FIELD_HAS_PERM_STREAM);
		}
		return result;
	}

	@Override
	protected Object runTask() {
		return loadInviteList();
	}

}
