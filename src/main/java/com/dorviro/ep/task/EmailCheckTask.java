/*
 * Asks the server whether an email address is available and delivers the Boolean answer as the
 * result of the TaskFinishedEvent.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.AccountApi;

public class EmailCheckTask extends BaseTask<Boolean>
{
	
	private String email;
	
	public EmailCheckTask(Context context, String email)
	{
		super(context, TaskType.TASK_EMAIL_DUPLCIATION_CHECK);
		this.email = email;
	}

	@Override
	protected Boolean runTask()
	{
		return checkEmail();
	}
	
	protected Boolean checkEmail()
	{
		return AccountApi.checkEmailAvailable(email);
	}
}
