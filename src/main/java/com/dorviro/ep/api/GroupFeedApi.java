/*
 * Group, board, feed, comment and chat calls to the app server. Most methods build form parameters
 * with HttpClientFactory.createMap, send them with ApiClient.executeRequest and return the decoded
 * type. Flags are sent as upper-case "TRUE" or "FALSE" text. readChat works differently: it takes
 * the raw JSON text and passes each message through ResponseParser on its own. Paging methods pass
 * a "before" id and a limit, and the board and photo readers fix the limit at 100.
 */
package com.dorviro.ep.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorviro.ep.model2.AlertSettings;
import com.dorviro.ep.model2.Board;
import com.dorviro.ep.model2.BoardBackground;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.model2.BoardPhotos;
import com.dorviro.ep.model2.Comment;
import com.dorviro.ep.model2.Comments;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.GroupListResult;
import com.dorviro.ep.model2.GroupMemberListResult;
import com.dorviro.ep.model2.MessageList;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseParser;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.model.GroupInfo;
import com.dorviro.ep.model.GroupSettings;
import com.dorviro.ep.model.LikesResponse;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.util.MultiValueMap;

public class GroupFeedApi {

	public static MessageList readChat(String groupId, String idField, String idValue, int limit) {
		
		// idField is used as a parameter name, so the caller picks which key carries idValue; the
		// reply is read as plain text so it can be parsed here.
		String resultJson = ApiClient.executeRequest("/read_chat", HttpClientFactory.createMap("chatroom_id", groupId, "limit", Integer.toString(limit), idField,
				idValue), String.class);

		// The body must parse as a JSON object holding a "messages" array, or this code throws
		// instead of returning a list.
		JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();

		MessageList messageList = new MessageList();
		
		JsonArray messageArray = jsonObject.get("messages").getAsJsonArray();
		// The list is sized to the array, which is the most entries it can keep.
		ArrayList<Response> chatEntries = new ArrayList<Response>(messageArray.size());
		Gson gson = HttpClientFactory.getGson();
		for (int i = 0; i < messageArray.size(); i++) {
			// Each element is turned back into text and parsed on its own with the shared Gson
			// instance.
			Response chatEntry = ResponseParser.parseJson(gson, messageArray.get(i).toString()); 

			// Entries the parser returns as null are dropped, so five messages with one null
			// result give a list of four.
			if (chatEntry != null) {
				chatEntries.add(chatEntry);
			}
		}

		// Only the messages field is set; no other field of MessageList is filled here.
		messageList.messages = chatEntries;
		
		return messageList;
	}

	public static BoardBackground updateGroup(GroupInfo groupInfo) {
		MultiValueMap requestVars = HttpClientFactory.createMap("group_id", groupInfo.getGroupId());
		
		// Each optional field is sent only when it is non-blank, so a blank name or photo is left
		// out of the request.
		if (!CommonUtil.isBlank(groupInfo.getCoverPhoto())) {
			requestVars.add("cover_photo", groupInfo.getCoverPhoto());
		}

		if (!CommonUtil.isBlank(groupInfo.getBackgroundPhoto())) {
			requestVars.add("board_background", groupInfo.getBackgroundPhoto());
		}

		if (!CommonUtil.isBlank(groupInfo.getGroupName())) {
			requestVars.add("group_name", groupInfo.getGroupName());
		}
		// The reply is decoded as BoardBackground whichever fields were sent.
		return ApiClient.executeRequest("/update_group", requestVars, BoardBackground.class);
	}

	public static BoardFeed readFeed(String feedId, boolean isShareKey, String commentLimit) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("comment_limit", commentLimit);
		// A share key and a feed id go under different keys, and the flag decides which key this
		// one string fills.
		if (isShareKey) {
			requestParams.add("share_key", feedId);
		} else {
			requestParams.add("feed_id", feedId);
		}

		return ApiClient.executeRequest("/read_feed", requestParams, BoardFeed.class);
	}

	public static Comments readPreviousComments(String feedId, String commentId, String commentLimit) {
		// All three values are passed to createMap as given, with no blank check on commentId.
		final MultiValueMap requestMap = HttpClientFactory.createMap("feed_id", feedId, "before", commentId, "limit", commentLimit);

		return ApiClient.executeRequest("/read_previous_comments", requestMap, Comments.class);
	}

	public static GroupListResult readMyGroups() {
		MultiValueMap requestMap = HttpClientFactory.createMap();
		// The only parameter is the language code from CommonUtil.getLanguage2.
		requestMap.add("language", CommonUtil.getLanguage2());
		
		return ApiClient.executeRequest("/read_my_groups", requestMap, GroupListResult.class);
	}

	public static HashMap<?,?> createFeed(FeedDraft feedDraft) {
		// The draft builds its own parameter map, so FeedDraft decides which fields are sent.
		return ApiClient.executeRequest("/create_feed", feedDraft.generateMultiValueMap(), HashMap.class);
	}

	public static HashMap createGroup(String name, String coverPhotoFilename) {
		// The cover photo is sent as a filename string, not as file content.
		final MultiValueMap requestParams = HttpClientFactory.createMap("group_name", name, "cover_photo", coverPhotoFilename);
		
		return ApiClient.executeRequest("/create_group", requestParams, HashMap.class);
	}

	public static HashMap updateFeedLike(String feedId, boolean isLiked) {
		// The like flag is sent as "TRUE" or "FALSE", and the raw reply map is returned.
		final MultiValueMap requestParams = HttpClientFactory.createMap("feed_id", feedId, "like", Boolean.toString(isLiked).toUpperCase());

		return ApiClient.executeRequest("/update_feed_like", requestParams, HashMap.class);
	}

	public static HashMap updateGroupSetting(String groupId, boolean chat_on, boolean board_on) {
		// Both switches are always sent together in each call.
		MultiValueMap requestMap = HttpClientFactory.createMap("group_id", groupId, "chat_on",
				Boolean.toString(chat_on).toUpperCase(), "board_on", Boolean.toString(board_on).toUpperCase());
		
		return ApiClient.executeRequest("/update_group_setting", requestMap, HashMap.class);
	}

	public static void leaveGroup(String groupId) {
		final MultiValueMap requestMap = HttpClientFactory.createMap("group_id", groupId);

		ApiClient.executeRequest("/leave_group", requestMap, HashMap.class);
	}

	public static AlertSettings readAlertSetting() {
		return ApiClient.executeRequest("/read_alert_setting", null, AlertSettings.class);
	}

	public static BoardPhotos readBoardPhotos(String groupId, String beforeId) {
		// Unlike readBoard, this adds before even when beforeId is blank or null.
		final MultiValueMap requestMap = HttpClientFactory.createMap("group_id", groupId, "limit", "100", "before", beforeId);

		return ApiClient.executeRequest("/read_board_photos", requestMap, BoardPhotos.class);
	}

	public static GroupMemberListResult readGroupMembers(String groupId, boolean exceptHost) {
		final MultiValueMap requestMap = HttpClientFactory.createMap("group_id", groupId, "except_host", Boolean.toString(exceptHost).toUpperCase());

		return ApiClient.executeRequest("/read_group_members", requestMap, GroupMemberListResult.class);
	}

	public static void deleteComment(String commentId) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("comment_id", commentId);

		ApiClient.executeRequest("/delete_comment", requestParams, HashMap.class);
	}

	public static Board readBoard(String groupId, String beforeId) {
		MultiValueMap requestVars = HttpClientFactory.createMap("group_id", groupId, "limit", "100");
		// before is sent only for a non-blank id, so a first-page request carries just group_id
		// and limit.
		if (!CommonUtil.isBlank(beforeId)) {
			requestVars.add("before", beforeId);
		}

		return ApiClient.executeRequest("/read_board", requestVars, Board.class);
	}

	public static void deleteFeed(String feedId) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("feed_id", feedId);
		
		ApiClient.executeRequest("/delete_feed", requestParams, HashMap.class);
	}

	public static void updateAnyoneAddMembers(String groupId, boolean anyoneAddMembers) {
		// Uses the update_group_setting endpoint but sends only anyone_add_members, not the chat
		// and board switches.
		final MultiValueMap requestMap = HttpClientFactory.createMap("group_id", groupId, "anyone_add_members",
				Boolean.toString(anyoneAddMembers).toUpperCase());
	
		ApiClient.executeRequest("/update_group_setting", requestMap, HashMap.class);
	}

	public static Comment createComment(String feedId, String text) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("feed_id", feedId, "text", text);

		// The created comment is returned, decoded as Comment.
		return ApiClient.executeRequest("/create_comment", requestParams, Comment.class);
	}

	public static HashMap updateFeedNotice(String feedId, boolean isNoticeStatus) {
		// The notice state is sent as "TRUE" or "FALSE", and the reply map is returned.
		final MultiValueMap requestParams = HttpClientFactory.createMap("feed_id", feedId, "is_notice", Boolean.toString(isNoticeStatus).toUpperCase());

		return ApiClient.executeRequest("/update_feed_notice", requestParams, HashMap.class);
	}

	public static List<SimpleMember> readLikedUsers(String feedId) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("feed_id", feedId);

		LikesResponse response = ApiClient.executeRequest("/read_liked_users", requestParams, LikesResponse.class);
		// Only the likes list is returned from the reply wrapper.
		return response.getLikes();
	}

	public static GroupSettings readGroupSetting(String groupId, boolean simpleView) {
		// simple_view is sent as "TRUE" or "FALSE", like the other flags here.
		final MultiValueMap requestParams = HttpClientFactory.createMap("group_id", groupId, "simple_view", Boolean.toString(simpleView).toUpperCase());

		return ApiClient.executeRequest("/read_group_setting", requestParams, GroupSettings.class);
	}

	public static void shareFeedToFb(String feedId) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("feed_id", feedId);

		ApiClient.executeRequest("/share_feed_to_fb", requestParams, HashMap.class);
	}

	public static void changeGroupHost(String groupId, String newHostId) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("group_id", groupId, "user_id", newHostId);

		ApiClient.executeRequest("/change_group_host", requestParams, HashMap.class);
	}

	public static void joinInviteGroup(String inviteCode) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("invite_code", inviteCode);

		ApiClient.executeRequest("/join_invite_group", requestParams, HashMap.class);
	}

}
