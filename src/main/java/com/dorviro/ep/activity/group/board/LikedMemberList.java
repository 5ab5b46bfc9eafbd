package com.dorviro.ep.activity.group.board;

import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.ui.comment.LikedUsersFragment;

/**
 * Hosts LikedUsersFragment: who liked the feed given as the extra "feed_id".
 */
public class LikedMemberList extends BaseActivity2 {

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.label_activity_group_feed_likes);
		// Only on first creation; after recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			addFragment(LikedUsersFragment.newInstance(getIntent().getStringExtra("feed_id")));
		}
	}
}
