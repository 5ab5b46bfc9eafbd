/*
 * Holds member profile values and turns them into ContentValues for one of two column sets.
 */
package com.dorviro.ep.model;

import android.content.ContentValues;

public class ProfileUpdate {
	
	public String memberId;
	public String name;
	public String photoUrl;
	public String photoFile;
	public String bgPresetName;
	public String bgUrl;
	
	public ContentValues toContentValues(ImageTarget imageTarget) {
		ContentValues updateValues = new ContentValues();
		
		// member_id goes in for every target; MEMBER_INFO adds the name and photo columns, BG adds
		// the background columns, and any other target gives only member_id.
		updateValues.put("member_id", memberId);
		
		switch (imageTarget) {
		case MEMBER_INFO:
			updateValues.put("member_name", name);
			updateValues.put("photo_url", photoUrl);
			updateValues.put("photo_file", photoFile);
			break;
		case BG:
			updateValues.put("bg_preset", bgPresetName);
			updateValues.put("bg_url", bgUrl);
			break;
		default:
			break;
		}
				
		return updateValues;
	}
}
