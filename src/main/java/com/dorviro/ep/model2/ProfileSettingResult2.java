/*
 * Profile settings result that adds a name, a birth date, photo and background references, an
 * email and a has-password flag to the inherited session fields. Setters let callers edit the
 * fields, and getBirthSplit turns the stored birth string into numbers.
 */
package com.dorviro.ep.model2;

import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class ProfileSettingResult2 extends FbSessionInfo implements Serializable {
	private static final long serialVersionUID = 8733630372017975241L;
	
	private String name, birth, photoFile, photoUrl,  profileBg, profileBgUrl;
	
	public String email;
	public boolean hasPassword; 
	
	
	public String getBirth() {
		return birth;
	}

	/**
	 * Splits on hyphens and parses the first three parts, so "1990-04-05" gives {1990, 4, 5}.
	 * Returns null for blank input. Throws if a part is not an integer or if there are fewer than
	 * three parts.
	 */
	public int[] getBirthSplit(){
		if (CommonUtil.isBlank(birth)){
			return null;
		} else {
			String[] strs = birth.split("-");
			return new int[] { Integer.parseInt(strs[0]), Integer.parseInt(strs[1]), Integer.parseInt(strs[2]) };
		}
	}

	public String getName() {
		return name;
	}

	public String getPhotoFile() {
		return photoFile;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getProfileBg() {
		return profileBg;
	}

	public String getProfileBgUrl() {
		return profileBgUrl;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoFile(String photoFile) {
		this.photoFile = photoFile;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setProfileBg(String profileBg) {
		this.profileBg = profileBg;
	}

	public void setProfileBgUrl(String profileBgUrl) {
		this.profileBgUrl = profileBgUrl;
	}

	@Override
	public String toString() {
		return "ProfileSettingResult [name=" + name + ", birth=" + birth
				+ ", profilePhoto=" + photoFile + ", profilePhotoUrl="
				+ photoUrl + ", profileBackground=" + profileBg
				+ ", profileBakcgroundUrl=" + profileBgUrl + "]";
	}
}
