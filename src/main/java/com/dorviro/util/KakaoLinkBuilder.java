package com.dorviro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the messenger's "send link" ACTION_VIEW intent: a kakaolink://sendurl URI whose query
 * carries the message, the link, the sending app's id, version and name, and the per-OS install
 * and execute URLs as a JSON "metainfo" list.
 */
public class KakaoLinkBuilder {
	private static final String SEND_URL = "kakaolink://sendurl";
	private static final String API_VERSION = "2.0";

	private final String linkUrl;
	private final String appId;
	private final String appVer;
	private final String message;
	private final String appName;
	private final ArrayList<Map<String, String>> metaInfo;
	private final String encoding;

	public KakaoLinkBuilder(Context context, String linkUrl, String appId, String appVer, String message, String appName,
			ArrayList<Map<String, String>> metaInfo, String encoding) {
		this.linkUrl = linkUrl;
		this.appId = appId;
		this.appVer = appVer;
		this.message = message;
		this.appName = appName;
		this.metaInfo = metaInfo;
		this.encoding = encoding;
	}

	/**
	 * True when every text parameter is non-blank and there is at least one meta info entry.
	 */
	public boolean isValid() {
		return !CommonUtil.isBlank(linkUrl) && !CommonUtil.isBlank(appId) && !CommonUtil.isBlank(appVer)
				&& !CommonUtil.isBlank(message) && !CommonUtil.isBlank(appName) && !CommonUtil.isBlank(encoding)
				&& metaInfo != null && !metaInfo.isEmpty();
	}

	/**
	 * Returns null when the encoding is not supported.
	 */
	public Intent build() {
		JSONArray entries = new JSONArray();
		for (Map<String, String> entry : metaInfo) {
			entries.put(new JSONObject(entry));
		}
		try {
			String uri = SEND_URL + "?msg=" + encode(message) + "&url=" + encode(linkUrl) + "&appid=" + encode(appId)
					+ "&appver=" + encode(appVer) + "&appname=" + encode(appName) + "&apiver=" + API_VERSION
					+ "&type=app&metainfo=" + encode(new JSONObject().put("metainfo", entries).toString());
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		} catch (UnsupportedEncodingException e) {
			return null;
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	private String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, encoding);
	}

	/**
	 * True when an installed app handles the send-link URI.
	 */
	public static boolean isKakaoAvailable(Context context) {
		return !context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(SEND_URL)),
				PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}
}
