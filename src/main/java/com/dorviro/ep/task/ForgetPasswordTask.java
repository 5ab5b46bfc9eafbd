/*
 * Sends the given email to the server's forgot-password call. The task has no result value, so a
 * successful TaskFinishedEvent carries null.
 */
package com.dorviro.ep.task;

import android.support.v4.app.FragmentActivity;

import com.dorviro.ep.api.AccountApi;

public class ForgetPasswordTask extends BaseTask<Void>
{
	String email;
	
	public ForgetPasswordTask(FragmentActivity context, String email)
	{
		super(context, TaskType.TASK_FORGET_PASSWORD);
		this.email = email;
	}

	@Override
	protected Void runTask()
	{
		return forgetPassword();
	}
	
	protected Void forgetPassword()
	{
		AccountApi.forgotPassword(email);
		return null;
	}

}
