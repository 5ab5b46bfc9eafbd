/*
 * Opens the fragment's photo dialog through showPhotoDialog when the profile image is tapped.
 */
package com.dorviro.ep.ui.phone;

import android.view.View;

class ProfileImageClickListener implements View.OnClickListener
{
	final SignupInfoFragment fragment;

	ProfileImageClickListener(SignupInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.showPhotoDialog();
	}
}
