/*
 * Activity that only hosts the blocked-friends fragment.
 */
package com.dorviro.ep.activity.friend;

import android.os.Bundle;

import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.ui.alerts.BlockedFriendsFragment;

public class BlockList extends BaseActivity2 {

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start, because after recreation the fragment manager restores the
		// earlier fragment and adding it again would duplicate it.
		if (savedInstanceState == null) {
			addFragment(new BlockedFriendsFragment());
		}
	}

}
