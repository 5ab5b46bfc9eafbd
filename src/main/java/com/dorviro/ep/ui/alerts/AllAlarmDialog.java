/*
 * Builds a single-choice dialog for the all-alerts value. The current value is passed in through
 * the arguments as "cur_val", so AllAlarmChoiceListener can send it back with the result for the
 * fragment to compare and restore.
 */
package com.dorviro.ep.ui.alerts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment;
import com.google.inject.Inject;
import com.dorviro.ep.R;

import roboguice.event.EventManager;

class AllAlarmDialog extends RoboSherlockDialogFragment
{
	@Inject
	EventManager evManager;

	/**
	 * Index of the checked item. A value of -1 leaves no item checked, which is the case for any
	 * value other than ON, OFF or NIGHT_OFF.
	 */
	int selectedIndex = -1;

	static AllAlarmDialog newInstance(String currentValue)
	{
		AllAlarmDialog d = new AllAlarmDialog();
		Bundle extra = new Bundle();
		extra.putString("cur_val", currentValue);
		d.setArguments(extra);
		return d;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String currentValue = getArguments().getString("cur_val");

		// The item order must match the index switch in AllAlarmChoiceListener.
		String[] itemArray = new String[3];
		itemArray[0] = getString(R.string.label_ctx_alarm_group_all_on);
		itemArray[1] = getString(R.string.label_ctx_alarm_group_all_off);
		itemArray[2] = getString(R.string.label_ctx_alarm_group_all_night);

		if ("ON".equals(currentValue))
		{
			selectedIndex = 0;
		}
		else if ("OFF".equals(currentValue))
		{
			selectedIndex = 1;
		}
		else if ("NIGHT_OFF".equals(currentValue))
		{
			selectedIndex = 2;
		}
		else
		{
			selectedIndex = -1;
		}
				
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setSingleChoiceItems(itemArray, selectedIndex, new AllAlarmChoiceListener(this));
		builder.setTitle(R.string.label_item_alarm_all);
		return builder.create();
	}
}
