/*
 * Shows a group's name and alert label in a two-line setting row.
 */
package com.dorviro.ep.ui.alerts;

import android.view.View;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.util.view.AdapterViewHolder;

class GroupRowHolder implements AdapterViewHolder
{
	View view;
	TextView groupNameTv;
	TextView subTv;

	public GroupRowHolder(View view)
	{
		this.view = view;
		this.groupNameTv = (TextView) view.findViewById(R.id.row_tv);
		this.subTv = (TextView) view.findViewById(R.id.row_sub_tv);
	}

	/**
	 * Sets the name and label, then enables or disables the name view's parent to follow the
	 * all-alerts state.
	 */
	public void bind(GroupAlert ga, boolean enabled)
	{
		groupNameTv.setText(ga.groupName);
		subTv.setText(ga.getLabel());
		((View)groupNameTv.getParent()).setEnabled(enabled);
	}
}
