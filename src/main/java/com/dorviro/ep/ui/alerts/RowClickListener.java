/*
 * Forwards list item clicks to AlertSettingsFragment.showGroupDialog with the raw list position,
 * which still counts header views.
 */
package com.dorviro.ep.ui.alerts;

import android.view.View;
import android.widget.AdapterView;

class RowClickListener implements AdapterView.OnItemClickListener
{
	final AlertSettingsFragment owner;

	RowClickListener(AlertSettingsFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		owner.showGroupDialog(position);
	}

}
