package com.dorviro.ep.ui.profile;

import com.dorviro.ep.model2.Photo;

/**
 * The Class PhotoItem.
 */
class PhotoItem
{

	/** The photo url. */
	String photoUrl;

	/** The photo. */
	Photo photo;
	
	/**
	 * Instantiates a new photo item.
	 * 
	 * @param photo the photo
	 */
	PhotoItem(Photo photo)
	{
		// photo must be non-null. Its URL is read once, at construction.
		this.photoUrl = photo.getPhotoUrl();
		this.photo = photo;
	}
}
