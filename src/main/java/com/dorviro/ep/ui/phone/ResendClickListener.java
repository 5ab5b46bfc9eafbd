/*
 * Re-requests a verification code for the account's stored country and number when tapped, passing
 * true where the input screen passes false.
 */
package com.dorviro.ep.ui.phone;

import android.view.View;

import com.dorviro.ep.activity.AccountHost;
import com.dorviro.ep.model.AccountInfo;
import com.dorviro.ep.task.PhoneVerifyCodeTask;

class ResendClickListener implements View.OnClickListener {

	final PhoneVerifyFragment fragment;

	ResendClickListener(PhoneVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// A detached fragment has no activity to read account info from.
		if (fragment.getActivity() == null) {
			return;
		}

		AccountInfo info = ((AccountHost) fragment.getActivity())
				.getAccountInfo();
		PhoneVerifyCodeTask task = new PhoneVerifyCodeTask(fragment
				.getActivity(), info.getCountry(), info.getPhoneNumber(), true);
		task.execute();
	}
}
