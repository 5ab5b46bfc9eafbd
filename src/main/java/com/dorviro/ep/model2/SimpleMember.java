/*
 * A member as shown in lists, with user id, photo URL and name. equals and hashCode both use all
 * three fields, so two instances are equal only when every field matches. getName puts a localized
 * quit-member label in place of a blank name for user id "0". matchFilter does substring search on
 * name and, if asked, on id.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.util.CommonUtil;

import java.io.Serializable;

public class SimpleMember implements Serializable {
	
	private static final long serialVersionUID = -5060884396059290795L;
	private String userId;
	private String photoUrl;
	private String name;
	
	@Override
	public boolean equals(Object obj) {
		// Each field is compared null-safely, so two members whose fields are all null are equal.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		SimpleMember other = (SimpleMember) obj;
		
		return (name == null ? other.name == null : name.equals(other.name))
				&& (photoUrl == null ? other.photoUrl == null : photoUrl.equals(other.photoUrl))
				&& (userId == null ? other.userId == null : userId.equals(other.userId));
		
	}
	public String getName() {
		//when the name is blank and the user id is "0", use Quit Member
		if (CommonUtil.isBlank(name) && "0".equals(userId))  {
			// The label is stored in name, so later calls, equals and hashCode all see it. This
			// needs the application context to be set.
			name = EpisodeApplication.getAppContext().getString(R.string.label_quit_member_name);
		}
		return name;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public String getUserId() {
		return userId;
	}
	@Override
	public int hashCode() {
		// Uses the same three fields as equals. Changing a field through a setter changes the
		// hash, so a member already in a hash-based collection should not be changed.
		final int prime = 31;
		int result = 0;
		
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((photoUrl == null) ? 0 : photoUrl.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
	public boolean matchFilter(String charSequence, boolean includeID) {
		// Only the name is lower-cased, so an upper-case query never matches it. The id match is
		// case-sensitive, and userId must be non-null when includeID is true.
		return includeID ? getName().toLowerCase().contains(charSequence) || userId.contains(charSequence) : getName().toLowerCase().contains(charSequence); 
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return "SimpleMember [userId=" + userId + ", photoUrl=" + photoUrl
				+ ", name=" + name + "]";
	}
}
