/*
 * Submits the signup form from the keyboard when the IME DONE action or an Enter key event
 * arrives. It submits only while the fragment's next menu item exists and is enabled, the state
 * that updateNextButton sets. Returning false leaves every other action to default handling.
 */
package com.dorviro.ep.ui.phone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener
{
	final SignupInfoFragment fragment;

	SubmitEditorActionListener(SignupInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if ((actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				&& fragment.nextMenuItem != null && fragment.nextMenuItem.isEnabled())
		{
			fragment.submitSignup();
			return true;
		}
		return false;
	}
}
