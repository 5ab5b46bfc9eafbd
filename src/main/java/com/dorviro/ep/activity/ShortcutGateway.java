package com.dorviro.ep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.PendingNavigation;

import java.util.List;

/**
 * Entry from outside the app: an invite link (episode://invite/&lt;groupId&gt; or
 * episode://startup/invite_group/&lt;groupId&gt;), the Facebook link of a shared post
 * (episode://feed/&lt;groupId&gt;/&lt;shareKey&gt;) or profile (episode://profile/&lt;userKey&gt;), a group's
 * home-screen shortcut, or the lock popup's shortcut. It queues what was asked for and goes on to
 * the home hub, or to the connection screen when nobody is logged in.
 */
public class ShortcutGateway extends Activity {

	/**
	 * The intent of a group's home-screen shortcut.
	 */
	public static Intent createIntent(Context context, String groupId, String groupName) {
		return new Intent(context, ShortcutGateway.class)
				.setAction(Intent.ACTION_VIEW)
				.putExtra("shortcut_group_id", groupId)
				.putExtra("shortcut_group_name", groupName);
	}

	/**
	 * The group id of an invite link, or null for any other link.
	 */
	static String getInviteGroupId(Uri link) {
		List<String> path = link.getPathSegments();
		if ("invite".equals(link.getHost()) && path.size() == 1) {
			return path.get(0);
		}
		if ("startup".equals(link.getHost()) && path.size() == 2 && "invite_group".equals(path.get(0))) {
			return path.get(1);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Uri link = intent.getData();
		if (link != null) {
			// The group list joins the group once it is shown.
			String inviteGroupId = getInviteGroupId(link);
			List<String> path = link.getPathSegments();
			if (inviteGroupId != null) {
				AppPrefs.setGroupInviteId(getApplicationContext(), inviteGroupId);
			} else if ("feed".equals(link.getHost()) && path.size() == 2) {
				// Shared to Facebook: read by its share key.
				PendingNavigation.goToGroupFeed(path.get(0), path.get(1), true);
			} else if ("profile".equals(link.getHost()) && path.size() == 1) {
				PendingNavigation.goToMember(path.get(0), true);
			}
		} else if (intent.hasExtra("shortcut_group_id")) {
			PendingNavigation.goToGroupWithName(intent.getStringExtra("shortcut_group_id"),
					intent.getStringExtra("shortcut_group_name"));
		}
		// The lock popup has already queued its push's target through
		// GcmData.setLaunchFromNotiFlag.

		if (AppPrefs.isLoggedIn(getApplicationContext())) {
			AppSession.gotoGateway(this, null);
		} else {
			AppSession.gotoConnection(this);
		}
	}
}
