/*
 * Result of a Facebook connection check: the access token, permission and validity flags, and
 * profile data. getFbInfo copies the token and flags into a new FbInfo. A non-blank deviceId marks
 * an already signed-up user. Only then can getRegisteredUser build an AuthResponse.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.model.FbInfo;
import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class FacebookConnResult implements Serializable {
	private static final long serialVersionUID = -9037260581671363359L;
	
	public String accessToken;
	
	public boolean actionsPermission;
	public boolean streamPermission;

	public boolean validAccessToken;
	
	private String name;
	private String deviceId;
	private String userId;
	private String tmpPhotoFile;
	private String photoUrl;
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	//This object is created from FacebookConnResult, not user's memory data.
	public FbInfo getFbInfo() {
		FbInfo info = new FbInfo();
		info.isValid = validAccessToken;
		info.accessToken = accessToken;
		info.isConnectedToFb = true;
		info.hasPermissionAction = actionsPermission;
		info.hasPermissionStream = streamPermission;
		return info;
	}
	
	public String getName() {
		return name;
	}
	
	public String getPhotoUrl() {
		return photoUrl;
	}
	
	/**
	 * Call isSignedupFbUser first, since a blank deviceId throws IllegalStateException rather than
	 * returning null.
	 */
	public AuthResponse getRegisteredUser() {
		if (!isSignedupFbUser()) {
			throw new IllegalStateException("not logged in");
		}
		
		return new AuthResponse(deviceId, userId, name);
	}
	
	public String getTmpPhotoFile() {
		return tmpPhotoFile;
	}
	
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Only deviceId decides this; userId and name are not checked.
	 */
	public boolean isSignedupFbUser() {
		return !CommonUtil.isBlank(deviceId);
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	@Override
	public String toString() {
		// The label says CheckFacebookConnResult, and the permission and validity flags are left
		// out.
		return "CheckFacebookConnResult [accessToken="
				+ accessToken
				+ ", name="
				+ name
				+ ", deviceId="
				+ deviceId
				+ ", userId="
				+ userId
				+ ", tmpPhotoFile="
				+ tmpPhotoFile
				+ ", photoUrl="
				+ photoUrl
				+ "]";
	}
}
