/*
 * Displays one profile photo of a user. createIntent packs the user id, name, Photo and a
 * current-photo flag as extras, and onCreate passes all of them unchanged to a
 * ProfilePhotoViewFragment. The title is the user name, or a generic label when the name is blank.
 */
package com.dorviro.ep.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.model2.Photo;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.photo.ProfilePhotoViewFragment;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;

/**
 * 查看头像
 * 
 * 
 * 
 */
public class ProfilePhotoView extends BaseActivity {
	public static Intent createIntent(Activity activity, String userId, String userName, Photo currentPhotoInfo, boolean isCurrentProfilePhoto) {
		return new Intent(activity, ProfilePhotoView.class)
					.putExtra("user_id", userId)
					.putExtra("user_name", userName)
					.putExtra("photo", currentPhotoInfo)
					.putExtra("is_current_profile_photo", isCurrentProfilePhoto);
	}
	
	private void updateTitle() {
		String userName = getIntent().getStringExtra("user_name");
		setTitle(CommonUtil.isBlank(userName) ? getString(R.string.label_activity_profile_detail_photo) : userName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window.FEATURE_ACTION_BAR_OVERLAY
	     this.requestWindowFeature(9L); 
		// The window feature request above must come before this call, because features cannot be
		// requested once content is set.
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(ProfilePhotoViewFragment.newInstance(getIntent().getExtras()));
		}
		// Called outside the savedInstanceState check, so the title is set on every creation, not
		// only the first.
		updateTitle();
	}
	
	@Override
	public String getScreenName() {
		return null;
	}

	/**
	 * A ForbiddenEvent shows the quit-member toast and closes the viewer.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		UiHelper.showToastRes(R.string.toast_member_profile_quit_member);
		finish();
	}
}
