/*
 * Adapter for the group alert rows. Each GroupAlert is bound to a GroupRowHolder together with the
 * adapter-wide enabled flag that AlertSettingsFragment.applyAllAlarm sets.
 */
package com.dorviro.ep.ui.alerts;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.util.view.AdapterViewHolder;
import com.dorviro.util.view.PagingArrayAdapter;

class GroupAlertAdapter extends PagingArrayAdapter
{
	/**
	 * Every row reads this flag at bind time, so a change shows only after notifyDataSetChanged.
	 */
	boolean enabled;

	public GroupAlertAdapter(Context context)
	{
		super(context);
	}

	/**
	 * Searches the rows in order by group id and returns -1 when no row matches.
	 */
	public int indexOfGroup(String groupId)
	{
		for (int i = 0; i < getCount(); i++)
		{
			GroupAlert ga = (GroupAlert) getItem(i);
			if (ga.id.equals(groupId))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getViewResouceId(int position)
	{
		return R.layout.v_simple_setting_two_line;
	}

	@Override
	public int getHasMoreViewResourceId()
	{
		return -1;
	}

	public GroupRowHolder createHolder(View v, int pos)
	{
		return new GroupRowHolder(v);
	}
	
	@Override
	public AdapterViewHolder createHolderFromView(View v, int pos)
	{
		return createHolder(v, pos);
	}

	public void bindItem(GroupRowHolder holder, GroupAlert item, int position)
	{
		holder.bind(item, enabled);
	}

	@Override
	public void setItemContent(AdapterViewHolder holder, Object item, int position)
	{
		bindItem((GroupRowHolder) holder, (GroupAlert) item, position);
	}

}
