/*
 * Sticky service that keeps one PollingThread running. onStartCommand starts a thread only when
 * none exists or the last one has died. onDestroy sets stopped and interrupts the thread, and
 * START_STICKY asks the system to recreate the service if it is killed.
 */
package com.dorviro.ep.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class PollingService extends Service {

	boolean stopped = false;
	Thread pollingThread = null;
	
	private void startPolling() {
		
		pollingThread = new PollingThread(this);
		pollingThread.setName("polling");
		pollingThread.start();
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
		
	@Override
	public void onDestroy() {
		if (Log.isLoggable("episode", Log.DEBUG)) Log.d("episode", "PollingService.onDestroy:");
		stopped = true;
		
		if (pollingThread != null) pollingThread.interrupt();
		
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (pollingThread == null || !pollingThread.isAlive()) startPolling();
		
		return START_STICKY;
	}
	
}
