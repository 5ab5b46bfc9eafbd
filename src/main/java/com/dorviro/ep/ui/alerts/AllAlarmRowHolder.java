/*
 * Holds the all-alerts header row and its current value, and shows the label for that value as the
 * subtitle.
 */
package com.dorviro.ep.ui.alerts;

import android.view.View;
import android.widget.TextView;

import com.dorviro.ep.R;

class AllAlarmRowHolder
{
	String currentValue;
	TextView titleTv;
	TextView subTitleTv;
	View root;

	AllAlarmRowHolder(View root)
	{
		this.titleTv = (TextView) root.findViewById(R.id.row_tv);
		this.titleTv.setText(R.string.label_item_alarm_all);
		this.subTitleTv = (TextView) root.findViewById(R.id.row_sub_tv);
		this.root = root;
	}

	/**
	 * Returns -1 for any value other than ON, OFF or NIGHT_OFF.
	 */
	static int getLabelRes(String value)
	{
		if ("ON".equals(value))
		{
			return R.string.label_ctx_alarm_group_all_on;
		}
		else if ("OFF".equals(value))
		{
			return R.string.label_ctx_alarm_group_all_off;
		}
		else if ("NIGHT_OFF".equals(value))
		{
			return R.string.label_ctx_alarm_group_all_night;
		}
		return -1;
	}

	public void setValue(String v)
	{
		// The value is kept even when it has no label, and in that case the previous subtitle text
		// stays.
		currentValue = v;
		int labelId = getLabelRes(currentValue);
		if (labelId != -1)
		{
			subTitleTv.setText(labelId);
		}
	}
}
