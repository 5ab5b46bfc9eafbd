/*
 * Receives the outcome of the app request sent by GroupInviteFragment.inviteFacebookFriends; a
 * non-empty result starts FriendInviteTask for the selected users, and the two error callbacks
 * show a connection-failure toast.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.task.FriendInviteTask;

import java.util.ArrayList;

class FacebookRequestCallback implements com.b.a.e {
	final GroupInviteFragment fragment;

	FacebookRequestCallback(GroupInviteFragment f) {
		this.fragment = f;
	}

	@Override
	public void a(Bundle values) {
		// An empty bundle ends the flow without any invite task; otherwise the bundle's "request"
		// value is passed to the task as its last argument.
		if (!values.isEmpty()) {
			ArrayList<String> tos = new ArrayList<String>();
			for (BaseListItem i : fragment.selectedIds) {
				tos.add(i.getItem().getUserId());
			}

			new FriendInviteTask(fragment.getActivity(), fragment.groupId2,
					tos.toArray(new String[0]), fragment.friendType, values.getString("request")).execute();
		}
	}

	@Override
	public void a(com.b.a.b error) {
		UiHelper.showToastRes(R.string.toast_fb_conn_failed);
	}

	@Override
	public void a(com.b.a.f error) {
		UiHelper.showToastRes(R.string.toast_fb_conn_failed);
	}

	@Override
	public void a() {

	}
}
