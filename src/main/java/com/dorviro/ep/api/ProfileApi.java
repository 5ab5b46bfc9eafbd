/*
 * Profile and status calls: today's status, profile and account settings, profile photos, and
 * blocked friends. Each method builds form parameters, sends them with ApiClient.executeRequest,
 * and returns the decoded reply, in some cases taken out of or wrapped around it. The readers take
 * a remote flag that decides whether the same id string is sent as user_key or as user_id.
 */
package com.dorviro.ep.api;

import com.dorviro.ep.model2.CommentInfo;
import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.model2.FriendList;
import com.dorviro.ep.model2.Photo;
import com.dorviro.ep.model2.Profile;
import com.dorviro.ep.model2.ProfilePhoto;
import com.dorviro.ep.model2.ProfileSettingResult;
import com.dorviro.ep.model2.ProfileSettingResult2;
import com.dorviro.ep.model2.StatusComment;
import com.dorviro.ep.model2.TodayTalk;
import com.dorviro.ep.model2.UserAccount;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.model.PresetPhotoRequest;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import java.util.HashMap;
import java.util.List;

import org.springframework.util.MultiValueMap;

public class ProfileApi {

	public static TodayTalk createTodayStatus(String tempId, String topStatus) {
		// Sends an empty id, while createStatusWithId posts to the same endpoint with an id from
		// the caller and expects a different reply type.
		final MultiValueMap requestParams = HttpClientFactory.createMap("user_id", tempId, "id", "", "text", topStatus);
		
		return ApiClient.executeRequest("/create_today_status", requestParams, TodayTalk.class);
	}

	public static ProfileSettingResult updateProfileSetting(PresetPhotoRequest req) {
		// The request object builds its own parameter map, so its toMessage decides which fields
		// are sent.
		final MultiValueMap requestParams = req.toMessage();

		return ApiClient.executeRequest("/update_profile_setting", requestParams, ProfileSettingResult.class);
	}

	public static StatusComment createStatusWithId(String id, String tempId, String commentText) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("user_id", id, "id", tempId, "text", commentText);

		CommentInfo commentInfo = ApiClient.executeRequest("/create_today_status", requestParams, CommentInfo.class);

		// The reply is wrapped together with tempId in a StatusComment.
		StatusComment comment = new StatusComment(tempId, commentInfo);
		
		return comment;
	}

	public static Profile readProfile(String id, int limit, String beforeId, boolean fromRemote) {
		MultiValueMap requestParams = HttpClientFactory.createMap("limit", Integer.toString(limit));
		// With fromRemote the id is sent as user_key, otherwise as user_id; readProfile("abc", 20,
		// null, true) sends limit=20 and user_key=abc, with no before.
		if (fromRemote) {
			requestParams.add("user_key", id);
		} else {
			requestParams.add("user_id", id);
		}
		if (!CommonUtil.isBlank(beforeId)) {
			requestParams.add("before", beforeId);
		}

		return ApiClient.executeRequest("/read_profile", requestParams, Profile.class);
	}

	public static ProfileSettingResult2 readProfileSetting() {
		MultiValueMap requestMap = HttpClientFactory.createMap("language", CommonUtil.getLanguage2());

		return ApiClient.executeRequest("/read_profile_setting", requestMap, ProfileSettingResult2.class);
	}

	public static HashMap updateAccountSetting(UserAccount userAccount) {
		// Every account field is sent, including accessToken read straight from the public field,
		// with createMap's first argument false as in the signup call.
		final MultiValueMap requestParams = HttpClientFactory.createMap(false, "country", userAccount.getCountry(), "phone_number", userAccount.getPhoneNumber(), "verification_code", userAccount.getVerificationCode(),
				"email", userAccount.getEmail(), "password", userAccount.getPassword(), "access_token", userAccount.accessToken);

		return ApiClient.executeRequest("/update_account_setting", requestParams, HashMap.class);
	}

	public static HashMap deleteTodayStatus(String topTalkId) {
		MultiValueMap requestMap = HttpClientFactory.createMap("status_id", topTalkId);
		return ApiClient.executeRequest("/delete_today_status", requestMap, HashMap.class);
	}

	public static Photo updateProfilePhoto(String filename, String type) {
		// The photo is referred to by filename and type string, not sent as file content.
		MultiValueMap requestParams = HttpClientFactory.createMap("photo_file", filename, "type", type);

		return ApiClient.executeRequest("/update_profile_photo", requestParams, Photo.class);
	}

	public static ProfilePhoto readProfilePhotos(String id, int limit, String beforePhotoId, boolean fromRemote) {
		final MultiValueMap requestParams = HttpClientFactory.createMap("limit", Integer.toString(limit));
		// Same choice as readProfile with the branches swapped: false sends user_id, true sends
		// user_key.
		if (!fromRemote) {
			requestParams.add("user_id", id);
		} else {
			requestParams.add("user_key", id);
		}
		// before is added only for a non-blank id.
		if (!CommonUtil.isBlank(beforePhotoId)) {
			requestParams.add("before", beforePhotoId);
		}

		return ApiClient.executeRequest("/read_profile_photos", requestParams, ProfilePhoto.class);
	}

    public static List<Friend> readBlockedFriends() {
        FriendList friendList = ApiClient.executeRequest("/read_blocked_friends", null, FriendList.class);
        // Only the friend list is returned from the reply.
        List<Friend> blocked = friendList.getFriends();
        return blocked;
    }

}
