/*
 * Confirms a phone verification code with the server, using the country, number and code held in a
 * PhoneVerification. On success the same object is returned as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.model.PhoneVerification;

public class PhoneVerifyTask extends BaseTask<PhoneVerification>
{
	PhoneVerification info;
	
	public PhoneVerifyTask(Context context, PhoneVerification info)
	{
		super(context, TaskType.TASK_PHONE_VERIFY);
		this.info = info;
	}

	@Override
	protected PhoneVerification runTask()
	{
		return verifyPhone();
	}
	
	protected PhoneVerification verifyPhone()
	{
		AccountApi.confirmVerificationCode(info.country, info.phoneNumber,
				info.verifyNum);
		return info;
	}

}
