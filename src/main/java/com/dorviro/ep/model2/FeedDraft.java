/*
 * A post being written before it is sent, with group, type, text, photos, language, location and
 * notice and share flags. Setters and the two toggles fill it in. generateMultiValueMap then turns
 * it into HTTP form parameters. The type starts as POST and the photo list starts empty. amIHost
 * is kept on the draft but never sent in the parameters.
 */
package com.dorviro.ep.model2;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import org.springframework.util.MultiValueMap;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedDraft implements Serializable {
	
	/**
	 * Fixed so a draft saved in serialized form can be read back while its fields stay compatible.
	 */
	private static final long serialVersionUID = 3382769759900347976L;
	
	private String groupId = null;
	private FeedType type = FeedType.POST;
	private String text = null;
	private ArrayList<String> photos = new ArrayList<String>();
	private boolean isNotice = false;
	private String language = null;
	private String longitude = null;
	private String latitude = null;
	private String locationName = null;
	private String locationAddress = null;
	private boolean isFacebookPost = false;
	private boolean amIHost = false;
	
	/**
	 * Generates HTTP request params
	 */
	public MultiValueMap<String, String> generateMultiValueMap() {
		// group_id, type, text and language are always passed in, even when null. type must be
		// non-null, because its name() is read.
		MultiValueMap<String, String> params = 
				HttpClientFactory.createMap(new String[] {"group_id", groupId, "type", type.name(), "text", text, "language", language});

		// Coordinates are sent as a pair, so a longitude without a latitude sends neither.
		if (!CommonUtil.isBlank(longitude) && !CommonUtil.isBlank(latitude)) {
			params.add("longitude", longitude);
			params.add("latitude",  latitude);
		}
		// Name and address are each checked alone, so either may be sent without the other or
		// without coordinates.
		if (!CommonUtil.isBlank(locationName))
			params.add("location_name", locationName);
		
		if (!CommonUtil.isBlank(locationAddress))
			params.add("location_address", locationAddress);
		
		// Booleans are sent upper-case, as "TRUE" or "FALSE".
		params.add("is_notice", Boolean.toString(isNotice).toUpperCase());
		params.add("facebook_post", Boolean.toString(isFacebookPost).toUpperCase());
		
		// Each path is added under the same key photos[], once per photo; none are sent when the
		// list is empty.
		if (!CommonUtil.isCollectionEmpty(photos)) {
			HttpClientFactory.addValues(params, "photos[]", photos.toArray(new String[0]));
		}
		
		return params;
	}
	
	public String getGroupId() {
		return groupId;
	}

	public String getLanguage() {
		return language;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLongitude() {
		return longitude;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}



	public String getText() {
		return text;
	}

	public FeedType getType() {
		return type;
	}

	public boolean isAmIHost() {
		return amIHost;
	}

	public boolean isFacebookPost() {
		return isFacebookPost;
	}

	public boolean isNotice() {
		return isNotice;
	}

	public void setAmIHost(boolean amIHost) {
		this.amIHost = amIHost;
	}

	public void setFacebookPost(boolean isFacebookPost) {
		this.isFacebookPost = isFacebookPost;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNotice(boolean isNotice) {
		this.isNotice = isNotice;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(FeedType type) {
		this.type = type;
	}

	/**
	 * Flips the flag and returns its new value, for example false becomes true and true is
	 * returned.
	 */
	public boolean toggleNotice() {
		isNotice = !isNotice;
		return isNotice;
	}

	/**
	 * Same flip-and-return as toggleNotice, for the Facebook share flag.
	 */
	public boolean toggleShareFb() {
		isFacebookPost = !isFacebookPost;
		return isFacebookPost;
	}
	
}
