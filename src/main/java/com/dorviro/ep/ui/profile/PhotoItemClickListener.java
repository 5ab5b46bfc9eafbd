package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.dorviro.ep.activity.profile.ProfilePhotoView;
import com.dorviro.ep.model2.Photo;

/**
 * Opens the photo viewer for the clicked gallery item.
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener
{

	/** The fragment. */
	final MemberProfileFragment fragment;

	/**
	 * Instantiates a new photo item click listener.
	 * 
	 * @param fragment the fragment
	 */
	PhotoItemClickListener(MemberProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) 
	{
		// The click position counts list header rows but the adapter does not, so the header count
		// is subtracted first. Example: with one header, position 3 reads adapter item 2.
		Photo photo = ((PhotoItem)fragment.photoAdapter.getItem(position - fragment.galleryList.getLv().getRefreshableView().getHeaderViewsCount())).photo;
		// The photo is passed as current when its URL equals the tag held by the profile image.
		boolean current = photo.getPhotoUrl().equals(fragment.profileImage.getTag());
		fragment.startActivityForResult(ProfilePhotoView.createIntent(fragment.getActivity(), fragment.userId, fragment.userName, photo, current), 1029);
	}
}
