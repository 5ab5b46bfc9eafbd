/*
 * Applies the result of an async profile photo load to the fragment's profileImage. A loaded or
 * cached drawable is shown as is. A failure is logged and replaced by the same placeholder that
 * updateProfileImage uses for a blank path.
 */
package com.dorviro.ep.ui.phone;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.dorviro.ep.R;
import com.dorviro.util.image.EmptyLoadCallback;

class FacebookImageCallback extends EmptyLoadCallback
{
	final SignupInfoFragment fragment;

	FacebookImageCallback(SignupInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(BitmapDrawable drawable)
	{
		fragment.profileImage.setImageDrawable(drawable);
	}

	@Override
	public void onFailed(Throwable error)
	{
		Log.e("episode",
				"SignupWithFacebook.applyInfo().new ImageCallbackAdapter() {...}.onFailed:", error);
		fragment.profileImage.setImageResource(R.drawable.photo_icon_2);
	}

	@Override
	public void onCached(BitmapDrawable drawable)
	{
		fragment.profileImage.setImageDrawable(drawable);
	}
}
