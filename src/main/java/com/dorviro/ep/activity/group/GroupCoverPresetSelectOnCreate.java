/*
 * Activity that lets the user pick a group cover photo. It opens the picker fragment with an
 * optional preset key and returns the choice.
 */
package com.dorviro.ep.activity.group;

import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.comment.CoverPhotoFragment;

import roboguice.event.Observes;

public class GroupCoverPresetSelectOnCreate extends BaseActivity {

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String presetKey = null;
		if (getIntent().getExtras() != null) {
			presetKey = getIntent().getStringExtra("photo_preset_key");
		}
		if (savedInstanceState == null) {
			addFragment(CoverPhotoFragment.newInstance(presetKey));
		}

	}

	/**
	 * When a ScreenEvent arrives, its request is returned as group_photo with RESULT_OK and the
	 * screen closes.
	 */
	public void onPhotoSelected(@Observes ScreenEvent evt) {
		Intent intent = new Intent();
		intent.putExtra("group_photo", evt.request);
		setResult(RESULT_OK, intent);
		finish();
	}

}
