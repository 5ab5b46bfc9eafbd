/*
 * Drives account sign-up through a chain of fragments and events, gathering everything in one
 * SignupInfo. The first fragment is a privacy-agreement screen for one market store setting and
 * the main info form otherwise; later steps swap in phone input and phone verify fragments on the
 * back stack. Phone events fill in country, number and code. An optional photo upload then runs
 * before user creation, and each task's finish event triggers the next step. Success restarts to
 * the connection screen, while failures map server error keys to toasts.
 */
package com.dorviro.ep.activity.signup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.MarketStore;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.AccountHost;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.FacebookConnResult;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.SmsCodeReceiver;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.AccountInfo;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.UserCreateTask;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.NameEvent;
import com.dorviro.ep.ui.event.PairEvent;
import com.dorviro.ep.ui.event.ResultEvent;
import com.dorviro.ep.ui.phone.PhoneInputFragment;
import com.dorviro.ep.ui.phone.PhoneRoute;
import com.dorviro.ep.ui.phone.PhoneVerifyFragment;
import com.dorviro.ep.ui.phone.SignupInfoFragment;
import com.dorviro.ep.ui.phone.SignupPrivacyFragment;
import com.dorviro.util.CommonUtil;
import com.tnkfactory.ad.TnkSession;

import org.springframework.http.HttpStatus;

import roboguice.event.Observes;

public class Signup extends BaseActivity implements AccountHost {

	/**
	 * Single mutable sign-up state shared by every step and exposed through the accessors below;
	 * onCreate always assigns it a non-null value.
	 */
	private SignupInfo signupInfo = null;
	/**
	 * Created lazily on the first resume and then reused; it is registered in onResume and
	 * unregistered in onPause, so SMS codes are caught only while the screen is in the foreground.
	 */
	private SmsCodeReceiver smsReceiver = null;

	/**
	 * Cached fragment instances, filled from a tag lookup first so that a recreated activity
	 * reuses fragments the manager restored instead of making duplicates.
	 */
	Fragment mainInfoFragment;
	Fragment phoneInputFragment;
	Fragment phoneVerifyFragment;

	@Override
	protected boolean isActionBarEnabled() {
		return false;
	}

	/**
	 * Despite the name, this returns the same live object as getSignupInfo, so any change a caller
	 * makes is shared.
	 */
	public SignupInfo getSignupInfoCopy() {
		return signupInfo;
	}

	public SignupInfo getSignupInfo() {
		return signupInfo;
	}

	@Override
	public AccountInfo getAccountInfo() {
		return signupInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (null == savedInstanceState) {
			signupInfo = new SignupInfo();

			// A Facebook connection result passed by the launching intent pre-fills the sign-up
			// data.
			if (getIntent().hasExtra("facebook_info")) {
				FacebookConnResult facebookConnResult = (FacebookConnResult) getIntent()
						.getSerializableExtra("facebook_info");
				signupInfo.setFbInfo(facebookConnResult);
			}

			FragmentManager fm = getSupportFragmentManager();
			if (EpisodeApplication.settings.getStore() == MarketStore.NAVER) {
				fm.beginTransaction()
						.add(R.id.base_content, new SignupPrivacyFragment(),
								"f_privacy_agree").commit();
			} else {
				// The "f_main_info" tag is the one showMainInfo looks up later, so this form
				// instance is reused rather than created again.
				fm.beginTransaction()
						.add(R.id.base_content, new SignupInfoFragment(),
								"f_main_info").commit();
			}

		} else {
			// Restore order: first the instance retained in memory across a configuration change,
			// then the serialized copy from the bundle, then a fresh empty one as a last resort.
			signupInfo = (SignupInfo) getLastCustomNonConfigurationInstance();
			if (signupInfo == null) {
				signupInfo = (SignupInfo) savedInstanceState
						.getSerializable("signup_info");
				if (signupInfo == null) {

					signupInfo = new SignupInfo();

				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (smsReceiver == null) {
			smsReceiver = new SmsCodeReceiver(this);
		}
		registerReceiver(smsReceiver, SmsCodeReceiver.createIntentFilter());
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return signupInfo;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("signup_info", signupInfo);
	}

	public void showMainInfo() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each step is pushed on the back stack, so Back returns to the previous step.
		transaction.addToBackStack(null);
		if (mainInfoFragment == null) {

			mainInfoFragment = fragmentManager.findFragmentByTag("f_main_info");
			if (mainInfoFragment == null) {
				mainInfoFragment = new SignupInfoFragment();
			}
		}
		transaction.replace(R.id.base_content, mainInfoFragment, "f_main_info");
		transaction.commit();
	}

	public void showPhoneInput() {
		hideProgress();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		if (phoneInputFragment == null) {

			phoneInputFragment = fragmentManager
					.findFragmentByTag("f_phone_input");
			if (phoneInputFragment == null) {
				phoneInputFragment = PhoneInputFragment
						.newInstance(PhoneRoute.SIGNUP);
			}
		}
		transaction.replace(R.id.base_content, phoneInputFragment,
				"f_phone_input");
		transaction.commit();
	}

	public void showPhoneVerify() {
		hideProgress();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.addToBackStack(null);
		if (phoneVerifyFragment == null) {

			phoneVerifyFragment = fragmentManager
					.findFragmentByTag("f_phone_verify");
			if (phoneVerifyFragment == null) {
				phoneVerifyFragment = new PhoneVerifyFragment();
			}
		}
		transaction.replace(R.id.base_content, phoneVerifyFragment,
				"f_phone_verify");
		transaction.commit();
	}

	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		// Photo upload is only the first half. On success the returned photoFile is stored as
		// tempImg and user creation starts at once.
		case TASK_PHOTO_UPLOAD:
			if (!event.isSuccess()) {
				hideProgress();
				UiHelper.showToastRes(R.string.toast_api_error);
				return;
			}

			signupInfo.setTempImg(((UploadPhotoResult) event.result).photoFile);

			new UserCreateTask(this, signupInfo).execute();
			break;
		case TASK_USER_CREATE:
			if (event.isSuccess()) {
				hideProgress();

				TnkSession.b(getApplicationContext());

				// Registration is complete, so the flow restarts at the connection screen.
				AppSession.restartToConnection(this);
			} else {
				hideProgress();
				// The generic error is shown unless a 400 response names a field: access_token
				// gets the Facebook-token message and phone_number the phone message, and
				// access_token wins if both are present.
				int nTextMessage = R.string.toast_api_error;

				if (event.exception instanceof EpRestApiError) {
					EpRestApiError apiE = (EpRestApiError) event.exception;
					if (apiE.getErrorInfo() != null
							&& apiE.getHttpStatus() == HttpStatus.BAD_REQUEST) {
						if (apiE.getErrorInfo().getError()
								.containsKey("access_token")) {
							nTextMessage = R.string.toast_error_wrong_fb_access_token;
						} else if (apiE.getErrorInfo().getError()
								.containsKey("phone_number")) {
							nTextMessage = R.string.toast_error_wrong_phone_number;
						}
					}
				}

				UiHelper.showToastRes(nTextMessage);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Any task start shows progress. The branches above hide it, except a successful photo upload,
	 * which leaves it up for the user creation that follows.
	 */
	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		showProgress();
	}

	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent forbiddenEvent) {
		// Only forbidden responses from user creation are handled; any others are ignored here.
		if (forbiddenEvent.task == TaskType.TASK_USER_CREATE) {
			hideProgress();
			int nTextMessage = R.string.toast_api_error;
			if (forbiddenEvent.error instanceof EpRestApiError) {
				EpRestApiError apiE = (EpRestApiError) forbiddenEvent.error;
				if (apiE.getErrorInfo() != null
						&& apiE.getErrorInfo().getError() != null) {

					// Keys are checked in the order email, access_token, verification_code, so the
					// first key that matches decides the message.
					if (apiE.getErrorInfo().getError().containsKey("email")) {
						nTextMessage = R.string.toast_warn_signup_email_occupied;
					} else if (apiE.getErrorInfo().getError()
							.containsKey("access_token")) {
						nTextMessage = R.string.toast_warn_fb_alreay_conn_to_other_account;
					} else if (apiE.getErrorInfo().getError()
							.containsKey("verification_code")) {
						EpRestApiError.ArgErrorInfo errorInfo = apiE.getErrorInfo().getError().get("verification_code");
						if (errorInfo != null) {
							// Two specific errno values under verification_code select dedicated
							// messages; any other value keeps the generic error.
							if (errorInfo.getErrno().equals("1015")) {
								nTextMessage = R.string.toast_phone_verification_time_expire;
							} else if (errorInfo.getErrno().equals("1005")) {
								nTextMessage = R.string.toast_phone_verification_request_code_fail;
							}
						}
					}
				}
			}
			UiHelper.showToastRes(nTextMessage);
		}
	}

	@Override
	public String getScreenName() {

		return null;
	}

	public void onVerificationSmsReceived(@Observes NameEvent event) {
		PhoneVerifyFragment f = (PhoneVerifyFragment) getSupportFragmentManager().findFragmentByTag("f_phone_verify");
		// The SMS code is filled in only when the verify fragment exists and is visible; otherwise
		// the event is dropped.
		if (f != null && f.isVisible()) {
			f.setCode(event.name);
		}
	}

	private void onPhoneNumVerifyComplete(@Observes ResultEvent event) {
		// The verification result sets country and number again, together with the verification
		// code.
		signupInfo.setPhoneNumber(event.result.phoneNumber);
		signupInfo.setCountry(event.result.country);
		signupInfo.setVerificationCode(event.result.verifyNum);

		// Upload only when there is a local image but no uploaded one yet. For example, if the
		// upload succeeded but user creation then failed, a retry already has tempImg set and goes
		// straight to creation.
		if (CommonUtil.isBlank(signupInfo.getTempImg())
				&& !CommonUtil.isBlank(signupInfo.getImgPath())) {
			// need to upload profile photo
			new PhotoUploadTask(this, PhotoType.SIGNUP_PHOTO,
					signupInfo.getImgPath()).execute();

		} else {
			new UserCreateTask(this, signupInfo).execute();
		}
	}

	private void onPhoneNumInputComplete(@Observes PairEvent event) {
		// Stores the country and number from the input step, then moves on to verification.
		signupInfo.setCountry(event.first);
		signupInfo.setPhoneNumber(event.second);

		showPhoneVerify();
	}

}
