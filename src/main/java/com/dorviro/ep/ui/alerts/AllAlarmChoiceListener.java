/*
 * Turns a tap in the all-alerts dialog into a value, fires it as an ACTION_ALL_ALARM_SET event
 * carrying the dialog arguments, and closes the dialog.
 */
package com.dorviro.ep.ui.alerts;

import android.content.DialogInterface;

import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;

class AllAlarmChoiceListener implements DialogInterface.OnClickListener
{
	final AllAlarmDialog owner;

	AllAlarmChoiceListener(AllAlarmDialog owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int selectedId)
	{
		owner.selectedIndex = selectedId;
		String s = "";
		// Indexes follow the item order built in AllAlarmDialog.onCreateDialog: 0 is ON, 1 is OFF
		// and 2 is NIGHT_OFF.
		switch (selectedId)
		{
			case 0:
				s = "ON";
				break;
			case 1:
				s = "OFF";
				break;
			case 2:
				s = "NIGHT_OFF";
				break;
			default:
				break;
		}
		
		owner.evManager.fire(new ActionTargetEvent(ActionType.ACTION_ALL_ALARM_SET, s, owner.getArguments()));
		owner.dismiss();
	}

}
