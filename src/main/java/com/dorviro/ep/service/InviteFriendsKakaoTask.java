/*
 * Calls FriendApi.inviteFriends for the id stored under "group_id", with the fixed invite source
 * shown and null for the other two arguments. Exceptions reach BackRequestService, which retries.
 */
package com.dorviro.ep.service;

import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.model.InviteSource;

/** Kakaoでの仲間招待リクエスト */
class InviteFriendsKakaoTask implements BackRequestTask {

	final BackRequestService service;
	final BackRequestData requestData;

	InviteFriendsKakaoTask(BackRequestService service, BackRequestData data) {
		this.service = service;
		this.requestData = data;
	}
	
	@Override
	public void execute() {
		FriendApi.inviteFriends(requestData.data.get("group_id"), null, InviteSource.KAKAO, null);
	}
	
}
