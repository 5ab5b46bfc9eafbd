/*
 * Turns a date chosen in the picker dialog into a DateSelectedEvent fired on the owning fragment's
 * EventManager.
 */
package com.dorviro.ep.ui.profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorviro.ep.ui.event.DateSelectedEvent;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DatePickerFragment fragment;

	DateSetListener(DatePickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, so one is added: choosing December gives month 11, and
		// the event carries 12.
		fragment.evManager.fire(new DateSelectedEvent(year, month + 1, day));
	}
}
