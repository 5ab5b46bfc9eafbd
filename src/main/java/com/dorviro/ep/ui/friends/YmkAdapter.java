/*
 * Adapter for the YmkFragment list. Every row is inflated from one layout with two buttons and is
 * bound through YmkViewHolder. Sorting is decided by the flag the fragment passes to the
 * superclass.
 */
package com.dorviro.ep.ui.friends;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model.BaseMemberHolder;

class YmkAdapter extends BaseMemberAdapter {
	final YmkFragment owner;
	YmkAdapter(YmkFragment f, Context context, boolean sortList){
		super(context, sortList);
		this.owner = f;
	}
	@Override
	public BaseMemberHolder createHolderFromView(View row, int position) {
		return new YmkViewHolder(row);
	}
	@Override
	public int getViewResouceId(int position) {
		return R.layout.v_simple_member_item_two_bnts;
	}
}
