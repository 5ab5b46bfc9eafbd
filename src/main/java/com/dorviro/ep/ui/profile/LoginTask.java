/*
 * Background task, tagged with the task type it is given. It calls AppSession.logoutWithData with
 * the owning ConnectionFragment's activity and the registered user from the Facebook result.
 */
package com.dorviro.ep.ui.profile;

import android.content.Context;

import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model2.FacebookConnResult;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

class LoginTask extends BaseTask {
	final ConnectionFragment fragment;
	final FacebookConnResult facebookInfo;

	LoginTask(ConnectionFragment fragment, Context context, TaskType taskType, FacebookConnResult facebookInfo) {
		super(context, taskType);

		this.fragment = fragment;
		this.facebookInfo = facebookInfo;
	}

	protected Void performLogin() {
		AppSession.logoutWithData(fragment.getActivity(), facebookInfo.getRegisteredUser(), true);
		return null;
	}

	@Override
	protected Object runTask() {
		return performLogin();
	}

}
