/*
 * Dialog fragment that shows a DatePickerDialog built from the title, year, month and day that
 * newInstance stores in its arguments. The chosen date is reported through DateSetListener as an
 * event on the injected EventManager.
 */
package com.dorviro.ep.ui.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.google.inject.Inject;

import roboguice.event.EventManager;

public class DatePickerFragment extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockDialogFragment {
	@Inject
	EventManager evManager;

	/**
	 * title is a string resource id, and month is zero-based as DatePickerDialog expects: for
	 * March pass 2.
	 */
	public static DatePickerFragment newInstance(int title, int year, int month, int day) {
		DatePickerFragment frag = new DatePickerFragment();
		Bundle args = new Bundle();
		args.putInt("title", title);
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int year = getArguments().getInt("year");
		int month = getArguments().getInt("month");
		int day = getArguments().getInt("day");
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DateSetListener(this), year, month, day);
		// setTitle(int) treats the stored title as a string resource id.
		dialog.setTitle(getArguments().getInt("title"));
		return dialog;
	}
}
