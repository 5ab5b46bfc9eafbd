/*
 * Opens the profile of the member whose row was tapped in LikedUsersFragment's list.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model2.SimpleMember;

class LikedUserClickListener implements AdapterView.OnItemClickListener {
	
	final LikedUsersFragment fragment;

	LikedUserClickListener(LikedUsersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView lv = fragment.getListView();
		// The list position counts header views, while the adapter does not. With one header,
		// position 0 becomes -1 and is ignored, and position 1 maps to item 0.
		position -= lv.getHeaderViewsCount();
		
		if (position >= 0){
			SimpleMember member = fragment.adapter.getItem(position).getItem();
			MemberProfile.startFromFragment(fragment, member.getUserId(), member.getName());
		}
	}
	
}
