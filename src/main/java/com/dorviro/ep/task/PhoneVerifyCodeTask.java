/*
 * Asks the server to request a verification code for a phone number, making the same API call
 * whether or not this is a retry.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.AccountApi;

public class PhoneVerifyCodeTask extends BaseTask<Void>
{
	private String phone;
	private String verifyCode;
	
	public PhoneVerifyCodeTask(Context context, String phone, String verifyCode, boolean isRetry)
	{
		// isRetry changes only the task type, which lets listeners tell a retry apart from the
		// first request.
		super(context, isRetry ? TaskType.TASK_PHONE_REQUEST_VERIFY_CODE_RETRY
				:TaskType.TASK_PHONE_REQUEST_VERIFY_CODE);
		this.phone = phone;
		this.verifyCode = verifyCode;
	}

	@Override
	protected Void runTask()
	{
		return requestVerifyCode();
	}
	
	protected Void requestVerifyCode()
	{
		AccountApi.requestVerificationCode(phone, verifyCode);
		return null;
	}
}
