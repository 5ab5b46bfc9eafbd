/*
 * On click, validates the email and password typed into DisconnectFacebookFragment and, when both
 * pass, starts a DisconnectFbTask with them.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.DisconnectFbTask;
import com.dorviro.util.CommonUtil;

class DisconnectClickListener implements View.OnClickListener {
	final DisconnectFacebookFragment fragment;

	DisconnectClickListener(DisconnectFacebookFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String email = fragment.emailField.getText().toString();
		String pwd = fragment.passwordField.getText().toString();

		// The checks run in order and stop at the first failure, so a 4-character password shows
		// the length warning with 5 filled in even when the email is also malformed.
		if (pwd.length() < 5) {
			UiHelper.showInfoToast(fragment.getString(R.string.warn_signup_passwd_length, 5));
		} else if (!CommonUtil.isEmailAddress(email)) {
			UiHelper.showInfoToastRes(R.string.warn_email_format_invalid);
		} else {
			// Both values are passed exactly as typed, with no trimming.
			new DisconnectFbTask(fragment.getActivity(), email, pwd).execute();
		}
	}
}
