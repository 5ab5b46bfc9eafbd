package com.dorviro.ep.service;

import android.content.Intent;

import com.dorviro.ep.api.NotificationApi;
import com.dorviro.ep.model2.UnreadCounts;

class PollingThread extends Thread {

	final PollingService service;
	
	PollingThread(PollingService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		
		while(!service.stopped) {
			try {
				UnreadCounts unreadCounts = NotificationApi.getUnreadStatus();
				
				service.sendBroadcast(new Intent().setAction("com.dorviro.ep.unreadstatus").putExtra("unread_status", unreadCounts));
			} catch (Throwable e) {
				service.stopped = true;
			}
		
			try {
				sleep(30000);
			} catch (InterruptedException e) {
			}
		}
		
	}
	
}
