/*
 * Shared by all three signup fields, so every text change re-runs the fragment's updateNextButton
 * enabled check.
 */
package com.dorviro.ep.ui.phone;

import com.dorviro.util.SimpleTextWatcher;

class FormTextWatcher extends SimpleTextWatcher
{
	final SignupInfoFragment fragment;

	FormTextWatcher(SignupInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		fragment.updateNextButton();
	}
}
