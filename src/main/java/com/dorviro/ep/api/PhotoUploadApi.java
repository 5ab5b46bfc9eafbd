package com.dorviro.ep.api;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import org.a.c.l;
import org.a.d.h;

public class PhotoUploadApi {

	/**
	 * Posts directly to the base URL and does not go through executeRequest. Headers start from
	 * ApiClient.createHeaders.
	 */
	public static UploadPhotoResult uploadPhoto(String fileName, PhotoType photoType, String groupIdOrEmpty, boolean boardShareOn, boolean profileShareOn) {

		String url = EpisodeApplication.settings.getApiConfig().baseUrl + "/upload_photo";
		
		final Context appContext = EpisodeApplication.getAppContext();
		
		org.a.c.d httpHeaders = ApiClient.createHeaders();
		httpHeaders.a(l.m);

		h requestVars = new org.a.d.g<>();
		// device_id is sent for every type except SIGNUP_PHOTO.
		if (photoType != PhotoType.SIGNUP_PHOTO) {
			requestVars.a("device_id", AppPrefs.getStringPref(appContext, "ep_device_id"));
		}
		requestVars.a("qqfile", new org.a.b.a.c(fileName));
		requestVars.a("type", photoType.name());
		// Both share flags are always sent, as "TRUE" or "FALSE". group_id is sent only when
		// non-blank.
		requestVars.a("board_share", Boolean.toString(boardShareOn).toUpperCase());
		requestVars.a("profile_change", Boolean.toString(profileShareOn).toUpperCase());
		if (!CommonUtil.isBlank(groupIdOrEmpty)) {
			requestVars.a("group_id", groupIdOrEmpty);
		}

		org.a.c.c requestEntity = new org.a.c.c<>(requestVars, httpHeaders);

		org.a.e.a.l restTemplate = HttpClientFactory.newClient(EpisodeApplication.getAppContext());

		return (UploadPhotoResult) restTemplate.a(url, org.a.c.g.POST, requestEntity, UploadPhotoResult.class).b();
	}

}
