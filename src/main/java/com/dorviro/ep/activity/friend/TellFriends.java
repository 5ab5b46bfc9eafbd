/*
 * Activity for inviting friends from Facebook or from contacts, chosen by the InviteSource extra
 * that createIntent sets. On first creation it shows a Facebook connect fragment when Facebook is
 * chosen but not yet connected, and otherwise the invite fragment. A later BackEvent replaces the
 * content with the invite fragment for the same source.
 */
package com.dorviro.ep.activity.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.ui.event.BackEvent;
import com.dorviro.ep.ui.comment.FbConnFragment;
import com.dorviro.ep.ui.friends.InviteFriendFragment;

import roboguice.event.Observes;
import roboguice.inject.InjectExtra;

public class TellFriends extends BaseActivity2 {

	public static Intent createIntent(Activity activity, InviteSource friendType) {
		return new Intent(activity, TellFriends.class).putExtra(
				"friend_type", friendType);
	}

	@InjectExtra("friend_type")
	InviteSource friendType;

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any source other than FACEBOOK gets the contacts subtitle.
		getSupportActionBar().setSubtitle(friendType == InviteSource.FACEBOOK ? R.string.label_activity_tell_fb
				: R.string.label_activity_tell_contact);
		if (savedInstanceState == null) {
			// A contacts source, or a Facebook one that is already connected, falls through to the
			// invite fragment.
			if (friendType == InviteSource.FACEBOOK) {
				if (!AppPrefs.getFbInfo(getApplicationContext()).isConnectedToFb) {
					addFragment(new FbConnFragment());
					return;
				}
			}
			addFragment(InviteFriendFragment.newInstance(friendType));
		}
	}

	public void onFacebookConnected(@Observes BackEvent evt) {
		replaceFragment(InviteFriendFragment.newInstance(friendType));
	}
}
