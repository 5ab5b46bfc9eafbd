/*
 * Changes the account phone number in two steps: number input, then code verification. The account
 * comes from the intent extra or the saved state under "account_setting_info". A PairEvent from
 * the input step stores country and number and swaps in the verify fragment. A ResultEvent with
 * the code starts UpdateAccountSettingTask, and on its success the verified values go back to the
 * caller with RESULT_OK. While the screen is resumed, an SMS receiver delivers codes as NameEvents
 * that fill the verify fragment.
 */
package com.dorviro.ep.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.AccountHost;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.model2.UserAccount;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.SmsCodeReceiver;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.AccountInfo;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.profile.UpdateAccountSettingTask;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.NameEvent;
import com.dorviro.ep.ui.event.PairEvent;
import com.dorviro.ep.ui.event.ResultEvent;
import com.dorviro.ep.ui.phone.PhoneInputFragment;
import com.dorviro.ep.ui.phone.PhoneRoute;
import com.dorviro.ep.ui.phone.PhoneVerifyFragment;

import org.springframework.http.HttpStatus;

import roboguice.event.Observes;

/**
 * 设置手机号
 * 
 *
 */
public class PhoneNumSetting extends BaseActivity implements AccountHost {
	/**
	 * The account being edited, returned by getAccountInfo for AccountHost and sent back under the
	 * same key on success; it must be non-null before a PairEvent arrives.
	 */
	UserAccount accountSetting;
	/**
	 * Stays null until onPhoneNumVerified runs. Because that method sets it before starting the
	 * task, onTaskFinished can read it on success.
	 */
	UserAccount verifiedSetting = null;
	Fragment phoneInputFragment;
	Fragment phoneVerifyFragment;
	/**
	 * Created on the first resume and then reused. Every onResume registers it and every onPause
	 * unregisters it, so each registration has a matching unregistration.
	 */
	private SmsCodeReceiver smsReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			accountSetting = (UserAccount) getIntent().getSerializableExtra("account_setting_info");
		} else {
			accountSetting = (UserAccount) savedInstanceState.getSerializable("account_setting_info");
		}

		// On recreation the fragment manager restores whichever fragment was showing, so adding
		// the input fragment again would stack a duplicate.
		if (savedInstanceState == null) {
			showPhoneInputFragment();
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (smsReceiver != null) {
			this.unregisterReceiver(smsReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (smsReceiver == null) {
			smsReceiver = new SmsCodeReceiver(this);
		}
		this.registerReceiver(smsReceiver, SmsCodeReceiver.createIntentFilter());
	}

	private void showPhoneVerifyFragment() {
		hideProgress();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The back stack entry lets Back return from verification to the number input.
		transaction.addToBackStack(null);

		// The cached field is tried first, then a fragment restored under the same tag, and only
		// then a new instance.
		if (phoneVerifyFragment == null) {
			phoneVerifyFragment = fragmentManager.findFragmentByTag("f_phone_verify");
			if (phoneVerifyFragment == null) {
				phoneVerifyFragment = new PhoneVerifyFragment();
			}
		}
		transaction.replace(R.id.base_content, phoneVerifyFragment, "f_phone_verify");
		transaction.commit();
	}
	
	public void showPhoneInputFragment() {
		hideProgress();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (phoneInputFragment == null) {
			phoneInputFragment = fragmentManager.findFragmentByTag("f_phone_input");
			if (phoneInputFragment == null) {
				phoneInputFragment = PhoneInputFragment.newInstance(PhoneRoute.ACCOUNT_SETTING);
			}
		}
		// Uses add without a back stack entry because this is the first fragment in base_content;
		// showPhoneVerifyFragment later replaces it.
		transaction.add(R.id.base_content, phoneInputFragment, "f_phone_input");
		transaction.commit();
	}

	@Override
	public AccountInfo getAccountInfo() {
		return accountSetting;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("account_setting_info", accountSetting);
	}

	
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		// Only forbidden responses from the account update task are handled: progress is hidden
		// and a toast is shown, and the screen stays open for another try.
		if (event.task == TaskType.TASK_ACCOUNT_SETTING_UPDATE) {
			hideProgress();
			UiHelper.showToastRes(R.string.toast_phone_verification_request_code_fail);
		}
	}

	/**
	 * The PairEvent carries the country first and the number second. Both are written into
	 * accountSetting before any verification takes place.
	 */
	private void onPhoneNumInputComplete(@Observes PairEvent event) {
		accountSetting.setCountry(event.first);
		accountSetting.setPhoneNumber(event.second);
		showPhoneVerifyFragment();
	}

	/**
	 * The task receives a fresh UserAccount holding only country, number and code from the result,
	 * not the whole accountSetting.
	 */
	private void onPhoneNumVerified(@Observes ResultEvent event) {
		verifiedSetting = new UserAccount();
		verifiedSetting.setCountry(event.result.country);
		verifiedSetting.setPhoneNumber(event.result.phoneNumber);
		verifiedSetting.setVerificationCode(event.result.verifyNum);

		new UpdateAccountSettingTask(this, verifiedSetting).execute();
	}
	
	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		if (event.taskType == TaskType.TASK_ACCOUNT_SETTING_UPDATE) {
			hideProgress();
			// On success the verified country, number and code are copied into accountSetting,
			// which is returned as the result before finishing.
			if (event.isSuccess()) {
				Intent intent = new Intent();
				accountSetting.setCountry(verifiedSetting.getCountry());
				accountSetting.setPhoneNumber(verifiedSetting.getPhoneNumber());
				accountSetting.setVerificationCode(verifiedSetting.getVerificationCode());
				intent.putExtra("account_setting_info", accountSetting);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// A REST error with HTTP 400 shows the wrong-number toast and returns. Every other
				// failure, including an exception that is not a REST error, falls through to the
				// generic API error toast.
				if ( event.exception instanceof EpRestApiError) 
					if ( ((EpRestApiError)event.exception).getHttpStatus() == HttpStatus.BAD_REQUEST){
						UiHelper.showToastRes(R.string.toast_error_wrong_phone_number);
						return;
					}
				
				UiHelper.showToastRes(R.string.toast_api_error);
			}
		}
	}

	/**
	 * Shows progress for every task start, whatever its type.
	 */
	private void onTaskPrepare(@Observes TaskStartedEvent event) {
		showProgress();
	}

	/**
	 * An SMS code fills the verify fragment only when that fragment exists and is visible;
	 * otherwise the code is dropped.
	 */
	public void onVerificationSmsReceived(@Observes NameEvent event) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		PhoneVerifyFragment verity = (PhoneVerifyFragment)fragmentManager.findFragmentByTag("f_phone_verify");
		if (verity != null && verity.isVisible()) {
			verity.setCode(event.name);
		}
	}

	@Override
	public String getScreenName() {
		return null;
	}
}
