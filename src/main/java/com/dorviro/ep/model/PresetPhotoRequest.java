/*
 * Builds a multi-value map of profile fields to send. background_photo, name and birth are each
 * added only when not blank.
 */
package com.dorviro.ep.model;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

public class PresetPhotoRequest {
	/**
	 * A birth equal to this marker is sent as an empty string. This is the only way to send birth
	 * with no value, since a blank birth is left out.
	 */
	public static final String	EMPTY_VAL	= "empty_val";
	public final String			name;
	public final String			backgroundPhoto;
	public final String			birth;
	
	public PresetPhotoRequest(String backgroundPhoto_, String name_, String birth_) {
		backgroundPhoto = backgroundPhoto_;
		name = name_;
		birth = birth_;
	}
	
	/**
	 * UpdateProfileSettingInfo를 메시지로 생성한다.
	 * 
	 * @return 메시지
	 */
	public org.springframework.util.MultiValueMap<String, String> toMessage() {
		org.springframework.util.MultiValueMap<String, String> open = HttpClientFactory.createMap(new String[] { null });
		if (!CommonUtil.isBlank(backgroundPhoto)) {
			open.add("background_photo", backgroundPhoto);
		}
		if (!CommonUtil.isBlank(name)) {
			open.add("name", name);
		}
		// A null or blank birth is not sent at all.
		if (!CommonUtil.isBlank(birth)) {
			// EMPTY_VAL은 빈 문자열로 보낸다.
			open.add("birth", PresetPhotoRequest.EMPTY_VAL.equals(birth) ? "" : birth);
		}
		return open;
	}
	
	@Override
	public String toString() {
		return "UpdateProfileSettingInfo [backgroundPhoto=" + backgroundPhoto + ", name=" + name + ", birth=" + birth
				+ "]";
	}
	
}
