/*
 * Holds a group's id, name and two image keys. The photo accessors read and write the key fields
 * directly: getCoverPhoto returns coverImageKey and getBackgroundPhoto returns backgroundImageKey.
 */
package com.dorviro.ep.model;

public class GroupInfo {

	private String	backgroundImageKey;
	private String	coverImageKey;
	private String	groupId;
	private String	groupName;

	public String getBackgroundPhoto() {
		return backgroundImageKey;
	}

	public String getCoverPhoto() {
		return coverImageKey;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setBackgroundPhoto(String backgroundImageKey) {
		this.backgroundImageKey = backgroundImageKey;
	}

	public void setCoverPhoto(String coverImageKey) {
		this.coverImageKey = coverImageKey;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
