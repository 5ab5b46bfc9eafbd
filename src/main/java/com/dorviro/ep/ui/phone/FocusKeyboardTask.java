/*
 * Posted from onResume, this task focuses the fragment's chosen focusTarget view, then passes that
 * view and the activity to UiUtil.showKeyboard.
 */
package com.dorviro.ep.ui.phone;

import com.dorviro.util.UiUtil;

class FocusKeyboardTask implements Runnable
{
	final SignupInfoFragment fragment;

	FocusKeyboardTask(SignupInfoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.focusTarget.requestFocus();
		UiUtil.showKeyboard(fragment.getActivity(), fragment.focusTarget);
	}
}
