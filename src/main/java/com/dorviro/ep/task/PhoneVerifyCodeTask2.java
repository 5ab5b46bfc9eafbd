/*
 * Requests a phone verification code through AccountApi and returns the StatusCode as the task
 * result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.model2.StatusCode;

public class PhoneVerifyCodeTask2 extends BaseTask {
	String countryCode;
	String phone;

	/**
	 * The constructor takes phone before countryCode, which is the same order passed to
	 * requestPhoneVerification.
	 */
	public PhoneVerifyCodeTask2(Context context, String phone, String countryCode) {
		super(context, TaskType.TASK_PHONE_REQUEST_TEMP_VERIFY_CODE);
		this.phone = phone;
		this.countryCode = countryCode;
	}

	protected StatusCode requestVerifyCode() {
		return AccountApi.requestPhoneVerification(phone, countryCode);
	}

	@Override
	protected Object runTask() {
		return requestVerifyCode();
	}

}
