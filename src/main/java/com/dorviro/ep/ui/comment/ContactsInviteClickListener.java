/*
 * Opens the member-invite screen in contacts mode for the fragment's group when the view is
 * clicked, reading the group id and name from the fragment at click time.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;

import com.dorviro.ep.activity.group.GroupMemberInvite;
import com.dorviro.ep.model.InviteSource;

class ContactsInviteClickListener implements View.OnClickListener {
	final 	GroupInviteFragment fragment;

	ContactsInviteClickListener(GroupInviteFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View arg0) {
		fragment.startActivity(GroupMemberInvite.createIntent(fragment.getActivity(), fragment.groupId2,
				InviteSource.CONTACTS, fragment.groupName));
	}
}
