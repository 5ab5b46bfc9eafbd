/*
 * Alert dialog fragment built from three string resource ids in its arguments: one is shown as the
 * message and two are button labels. Button taps are reported as ActionEvents on the injected
 * EventManager by FirstButtonClickListener and SecondButtonClickListener.
 */
package com.dorviro.ep.ui.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.google.inject.Inject;

import roboguice.event.EventManager;

public class TwoButtonDialogFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment {
	@Inject
	EventManager evManager;

	/**
	 * title, btn1 and btn2 are string resource ids.
	 */
	public static TwoButtonDialogFragment newInstance(int title, int btn1, int btn2) {
		TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
		Bundle args = new Bundle();
		args.putInt("title", title);
		args.putInt("btn_1", btn1);
		args.putInt("btn_2", btn2);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int title = getArguments().getInt("title");
		int btn1 = getArguments().getInt("btn_1");
		int btn2 = getArguments().getInt("btn_2");
		// The "title" id is shown as the message, not as a dialog title; btn_1 labels the positive
		// button and btn_2 the negative button.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
			.setMessage(title)
			.setPositiveButton(btn1, new FirstButtonClickListener(this))
			.setNegativeButton(btn2, new SecondButtonClickListener(this))
			.create();
		return dialog;
	}
}
