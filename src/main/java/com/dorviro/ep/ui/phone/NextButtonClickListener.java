/*
 * Routes taps on the form's next button to submitSignup, the same path the next menu item takes.
 */
package com.dorviro.ep.ui.phone;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener
{
	final SignupInfoFragment fragment;

	NextButtonClickListener(SignupInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.submitSignup();
	}
}
