/*
 * Negative-button handler for TwoButtonDialogFragment. It fires ACTION_BTN_2_SELECT with no extra
 * data on the dialog's EventManager.
 */
package com.dorviro.ep.ui.profile;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;

class SecondButtonClickListener implements DialogInterface.OnClickListener {
	final TwoButtonDialogFragment dialog;

	SecondButtonClickListener(TwoButtonDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The DialogInterface and which-button arguments are not used; the event type alone
		// identifies the button.
		dialog.evManager.fire(new ActionEvent(ActionType.ACTION_BTN_2_SELECT, (Bundle) null));
	}
}
