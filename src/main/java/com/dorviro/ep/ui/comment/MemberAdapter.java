/*
 * Member list adapter for GroupHostFragment that reuses the base member adapter and only supplies
 * the v_simple_member_rb_item row layout for every position.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;

import com.dorviro.ep.R;
import com.dorviro.ep.model.BaseMemberAdapter;

class MemberAdapter extends BaseMemberAdapter {

	final GroupHostFragment fragment;

	MemberAdapter(GroupHostFragment fragment, Context context,
			boolean selectable) {
		super(context, selectable);
		this.fragment = fragment;
	}

	@Override
	public int getViewResouceId(int position) {
		return R.layout.v_simple_member_rb_item;
	}

}
