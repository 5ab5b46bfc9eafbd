/*
 * Result of a profile settings update: a background key and URL, plus the request's setting info.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.model.PresetPhotoRequest;

public class ProfileSettingResult {

	private String profileBg;
	private String profileBgUrl;
	private PresetPhotoRequest settingInfo;
	
	public String getProfileBg() {
		return profileBg;
	}
	public String getProfileBgUrl() {
		return profileBgUrl;
	}
	public PresetPhotoRequest getSettingInfo() {
		return settingInfo;
	}
	
	/**
	 * Lets the caller attach settingInfo after loading.
	 */
	public void setSettingInfo(PresetPhotoRequest settingInfo) {
		this.settingInfo = settingInfo;
	}
	
	@Override
	public String toString() {
		// settingInfo is left out, and the label uses another class name.
		return "UpdateProfileSettingResult [profileBg=" + profileBg
				+ ", profileBgUrl=" + profileBgUrl + "]";
	}
}
