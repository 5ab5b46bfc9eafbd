/*
 * Member adapter that takes its row layout from the owning fragment, so each subclass uses one
 * layout for every row regardless of position.
 */
package com.dorviro.ep.ui.profile;

import android.content.Context;

import com.dorviro.ep.model.BaseMemberAdapter;

class MemberSelectAdapter extends BaseMemberAdapter {
	
	final MemberSelectFragment fragment;
	
	MemberSelectAdapter(MemberSelectFragment fragment, Context context, boolean contactsMode) {
		super(context, contactsMode);
		this.fragment = fragment;
	}
	
	@Override
	public int getViewResouceId(int position) {
		return fragment.getItemLayoutId();
	}
}
