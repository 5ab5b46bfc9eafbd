/*
 * Logs out on the server, marks this device as no longer registered on the server for GCM pushes,
 * then ends the local session through AppSession.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.gateway.AppSession;

public class LogoutTask extends BaseTask {

	public LogoutTask(Context context) {
		super(context, TaskType.LOGOUT);
	}

	/**
	 * Returns null because logout has no payload. If AccountApi.logout throws, neither the GCM
	 * flag nor the local session is changed.
	 */
	protected Void logout() {
		AccountApi.logout();
		// PUSH NOTIFICATION: NO LONGER REGISTERED ON SERVER
		GCMRegistrar.setRegisteredOnServer(getContext(), false);
		// LOGOUT
		AppSession.logout(getContext());

		return null;
	}
	
	@Override
	protected Object runTask() {
		return logout();
	}

}
