/*
 * Syncs this device's GCM registration with the server on a worker thread. A shared partial wake
 * lock is acquired in startRegistration and released after onHandleIntent. While logged in, it
 * sends a non-blank id from GCMRegistrar.e to the server unless GCMRegistrar.h returns true. While
 * logged out, if GCMRegistrar.h is true it asks the server to clear the old id with retries;
 * otherwise it calls GCMRegistrar.b when GCMRegistrar.f is true.
 */
package com.dorviro.ep.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.api.DeviceApi;
import com.dorviro.ep.gateway.GcmRegisterManager;
import com.dorviro.util.CommonUtil;

/**
 * GCMの端末情報をサーバに登録/削除する<br/>
 * 状況によっては通信を行わないこともある<br/>
 *
 */
public class GCMRegisterOnServerService extends IntentService {

	private static PowerManager.WakeLock wakeLock;
	
	private static final Object lock = GCMRegisterOnServerService.class;
	
	public GCMRegisterOnServerService() {
		super("gcm_register_service");
	}

	public static void register(Context context) {
		startRegistration(context, null);
	}
	
	public static void startRegistration(Context context, String oldRegId) {
		
		synchronized (lock) {
			if (wakeLock == null) {
				PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gcm_register_wakelock");
			}
		}
		wakeLock.acquire();
		
		Intent intent = new Intent(context, GCMRegisterOnServerService.class);
		// oldRegId is null when called through register, and then the server clear call is
		// skipped.
		intent.putExtra("device_id", oldRegId);
		context.startService(intent);
	}

	private void registerOrRemoveGcmId(String oldId) {
		
		if (AppPrefs.isLoggedIn(getApplicationContext())) {
			String gcmRegId = GCMRegistrar.e(getApplicationContext());
			
			if (!CommonUtil.isBlank(gcmRegId)) {
				if (GCMRegistrar.h(getApplicationContext())) {
					// すでに登録済みの場合は処理しない
				} else {
					GcmRegisterManager.registerIdOnServer(EpisodeApplication.getAppContext(), gcmRegId);
				}
			} else {
				// エラーの場合何もしない
			}
		} else {
			
			if (GCMRegistrar.h(getApplicationContext())) {
				int count = 3;
				// count runs 3, 2, 1, 0, so there are up to four attempts with a 3-second sleep
				// after each failure. A success or a blank oldId ends the loop at once.
				while(count >= 0) {
					try {
						// サーバから登録情報を削除する
						if (!CommonUtil.isBlank(oldId)) {
							DeviceApi.clearDeviceToken(oldId);
						}
						break;
					} catch (Throwable t) {
						// 削除エラーの場合はリトライ
						Log.w("episode", "GCMRegisterOnServerService.registerOrRemoveGCMId:", t);
					}
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
					}
					count--;
				}
			} else if (GCMRegistrar.f(getApplicationContext())) {
				GCMRegistrar.b(getApplicationContext());
			}
		}
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {

		String oldRegId = intent.getStringExtra("device_id");
		
		registerOrRemoveGcmId(oldRegId);

		synchronized (lock) {
			wakeLock.release();
		}
	}

}
