/*
 * Friend and invitation calls. Each method turns its arguments into form parameters, sends them
 * through ApiClient.executeRequest, and returns the decoded body or a list taken out of it. Array
 * arguments go out as repeated "[]"-suffixed keys built by HttpClientFactory.addValues.
 */
package com.dorviro.ep.api;

import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.model2.FriendList;
import com.dorviro.ep.model2.PhoneFriends;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.model.InviteInfo;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import java.util.HashMap;
import java.util.List;

import org.springframework.util.MultiValueMap;

public class FriendApi {

	public static InviteInfo inviteFriends(String groupId, String[] invitedIds, InviteSource source, String requestId) {
		// The invite source is sent by its enum name.
		MultiValueMap requestParams = HttpClientFactory.createMap(false, "group_id", groupId, "type", source.name());
		// A null id array sends no invite_friends[] entries at all, and request_id is still added
		// after this check.
		if (invitedIds != null) {
			HttpClientFactory.addValues(requestParams, "invite_friends[]", invitedIds);
		}
		requestParams.add("request_id", requestId);
		return ApiClient.executeRequest("/invite_friends", requestParams, InviteInfo.class);
	}

	public static PhoneFriends readInviteFriends(InviteSource source, String groupId, String filter) {
		MultiValueMap requestParams = HttpClientFactory.createMap(false, "type", source.name(), "filter", filter, "group_id", groupId);
		return ApiClient.executeRequest("/read_invite_friends", requestParams, PhoneFriends.class);
	}

	public static FriendList readFriends(String filter) {
		final MultiValueMap requestParams = HttpClientFactory.createMap();
		// A blank or null filter sends an empty parameter map rather than an empty filter value.
		if (!CommonUtil.isBlank(filter)) {
			requestParams.add("filter", filter);
		}
		return ApiClient.executeRequest("/read_friends", requestParams, FriendList.class);
	}
	
	public static List<Friend> readYmkFriends() {
		FriendList response = ApiClient.executeRequest("/read_YMK_friends", null, FriendList.class);
		// Only the friend list is returned; the rest of the FriendList reply is dropped.
		return response.getFriends();
	}

	public static void updateFriendBlock(String userId, boolean block) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("user_id", userId, "block",
				Boolean.toString(block).toUpperCase());

		ApiClient.executeRequest("/update_friend_block", requestParams, HashMap.class);
	}

	public static void addFriend(String userId) {
		final MultiValueMap requestMap = HttpClientFactory.createMap("user_id", userId);
		ApiClient.executeRequest("/add_friend", requestMap, HashMap.class);
	}

	/**
	 * Numbers and names go as repeated values in the same order: the n-th name is the n-th
	 * number's.
	 */
	public static void updateContacts(String[] phoneNumbers, String[] names) {
		final MultiValueMap requestMap = HttpClientFactory.createMap();
		// Both arrays go into one request, so they need equal lengths for the pairing by position
		// to hold.
		HttpClientFactory.addValues(requestMap, "phone_numbers[]", phoneNumbers);
		HttpClientFactory.addValues(requestMap, "names[]", names);
		ApiClient.executeRequest("/update_contacts", requestMap, HashMap.class);
	}

}
