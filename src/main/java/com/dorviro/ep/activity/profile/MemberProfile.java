/*
 * Opens a member's profile from an id and name carried as Intent extras, and hands all extras
 * unchanged to a MemberProfileFragment. The static helpers build that Intent and start it from an
 * activity or a fragment, with or without asking for a result. Result code 106 is passed upward:
 * finishWithResult sets it, and a child started with request 1051 that returns 106 makes this
 * screen also set 106 and finish.
 */
package com.dorviro.ep.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.profile.MemberProfileFragment;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;

/**
 * 成员信息
 * 
 *
 */
public class MemberProfile extends BaseActivity2 {
	
	/**
	 * The extra keys "user_id", "user_name" and "fb_link" are the ones the fragment receives
	 * through getExtras in onCreate.
	 */
	public static Intent createIntent(Context context, String feedId, String feedName, boolean fbLink) {
		return new Intent(context, MemberProfile.class)
						.putExtra("user_id", feedId)
						.putExtra("user_name", feedName)
						.putExtra("fb_link", fbLink);
	}
	
	public static void startForResult(Activity activity, String feedId, String feedName, int requestCode) {
		activity.startActivityForResult(createIntent(activity, feedId, feedName, false), requestCode);
	}
	
	public static void startFromFragment(Fragment fragment, String accountId, String accountName) {
		startFromFragmentForResult(fragment, accountId, accountName, -1);
	}
	
	/**
	 * A blank id does nothing, and the id "0" shows a toast instead of opening a screen. Only a
	 * requestCode above zero asks for a result, so the -1 passed by startFromFragment uses a plain
	 * startActivity.
	 */
	public static void startFromFragmentForResult(Fragment fragment, String accountId, String accountName, int requestCode) {
		if (!CommonUtil.isBlank(accountId) ) {
			if ( "0".equals(accountId) ) {
				UiHelper.showInfoToastRes( R.string.toast_member_profile_quit_member);
			} else {
				if (requestCode > 0) {
					fragment.startActivityForResult(MemberProfile.createIntent(fragment.getActivity(), accountId, accountName, false), requestCode);
				} else {
					fragment.startActivity(MemberProfile.createIntent(fragment.getActivity(), accountId, accountName, false));
				}
			}
		}
	}

	@Override
	protected void finishWithResult() {
		setResult(106);
		super.finishWithResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code goes to the base handler, so only the 1051/106 pair
		// closes this screen automatically.
		if (requestCode == 1051 
				&& resultCode == 106) {
			setResult(106);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(MemberProfileFragment.newInstance(getIntent().getExtras()));
		}
	}

	/**
	 * Unlike AccountSetting, a ForbiddenEvent here shows the same toast as the "0" id case and
	 * then closes the screen.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		UiHelper.showInfoToastRes(R.string.toast_member_profile_quit_member);
		finish();
	}

	@Override
	public String getScreenName() {
		return null;
	}

}
