/*
 * Uploads one image file as a multipart POST. It builds its own RestTemplate instead of going
 * through ApiClient.executeRequest, but it reuses ApiClient.createHeaders and the configured base
 * URL. The form carries the file, its PhotoType name, two share flags and optional group and
 * device ids. The decoded UploadPhotoResult is returned.
 */
package com.dorviro.ep.api;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;

public class PhotoUploadApi {

	public static UploadPhotoResult uploadPhoto(String fileName, PhotoType photoType, String groupIdOrEmpty, boolean boardShareOn, boolean profileShareOn) {

		String url = EpisodeApplication.settings.getEnvironment().baseUrl + "/upload_photo";
		
		final Context appContext = EpisodeApplication.getAppContext();
		
		org.springframework.http.HttpHeaders httpHeaders = ApiClient.createHeaders();
		// The multipart content type makes the form converter write each entry as a separate part.
		httpHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);

		MultiValueMap requestVars = new org.springframework.util.LinkedMultiValueMap<>();
		// Signup uploads send no device id; every other photo type adds the stored one.
		if (photoType != PhotoType.SIGNUP_PHOTO) {
			requestVars.add("device_id", AppPrefs.getStringPref(appContext, "ep_device_id"));
		}
		// A FileSystemResource is written as file content, so fileName must be a readable local
		// path.
		requestVars.add("qqfile", new org.springframework.core.io.FileSystemResource(fileName));
		requestVars.add("type", photoType.name());
		requestVars.add("board_share", Boolean.toString(boardShareOn).toUpperCase());
		requestVars.add("profile_change", Boolean.toString(profileShareOn).toUpperCase());
		if (!CommonUtil.isBlank(groupIdOrEmpty)) {
			requestVars.add("group_id", groupIdOrEmpty);
		}

		org.springframework.http.HttpEntity requestEntity = new org.springframework.http.HttpEntity<>(requestVars, httpHeaders);

		org.springframework.web.client.RestTemplate restTemplate = HttpClientFactory.newClient(EpisodeApplication.getAppContext());

		return restTemplate.exchange(url, org.springframework.http.HttpMethod.POST, requestEntity, UploadPhotoResult.class).getBody();
	}

}
