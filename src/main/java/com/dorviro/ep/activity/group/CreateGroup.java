/*
 * Activity for creating a group. On first creation it opens the creation form when the caller asks
 * to skip the guide or the first-time preference is no longer set, and otherwise opens an
 * empty-group guide. showGroupMainFragment later replaces the content with the form, filled with a
 * group name.
 */
package com.dorviro.ep.activity.group;

import android.os.Bundle;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.ui.comment.CreateGroupFragment;
import com.dorviro.ep.ui.comment.GroupEmptyGuideFragment;
import com.dorviro.util.CacheManager;

public class CreateGroup extends BaseActivity {

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// Temporary media-store files are cleared before leaving, so an abandoned creation leaves
		// none behind.
		CacheManager.clearMediaStoreTemp(getApplicationContext());
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean toSkipGuide = getIntent().getBooleanExtra("group_create_skip_guide", false);
		if (savedInstanceState == null) {
			if (toSkipGuide || !AppPrefs.isGroupCreateFirst(getApplicationContext())) {
				addFragment(CreateGroupFragment.newInstance(getIntent().getExtras()));
			}
			else {
				addFragment(new GroupEmptyGuideFragment());
			}
		}
	}

	public void showGroupMainFragment(String groupName) {
		Bundle args = new Bundle();
		args.putString("group_name", groupName);
		getSupportFragmentManager().beginTransaction().replace(R.id.base_content,
				CreateGroupFragment.newInstance(args), "frag_base_main").commit();
	}
}
