/*
 * Posts a location to the check-in API at most once per 60 seconds while the user is logged in.
 * The location arrives as a two-element double array from the location receivers.
 * startWithWakeLock acquires a shared static partial wake lock before starting the service.
 * onHandleIntent releases it in a finally block, so early returns still release it.
 */
package com.dorviro.ep.location;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.CheckinApi;
import com.dorviro.ep.exception.EpRestApiError;

import org.springframework.http.HttpStatus;

public class LocationClaimService extends IntentService {

	private static PowerManager.WakeLock wakeLock;
	private static final Object lock = LocationClaimService.class;
	
	public LocationClaimService() {
		super("location_claim_service");
	}

	public static void startWithWakeLock(Context context, Intent intent) {
		
		synchronized (lock) {
			if (wakeLock == null) {
				PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "location_claim_wakelock");
			}
		}
		wakeLock.acquire();
		intent.setClassName(context, LocationClaimService.class.getName());
		context.startService(intent);	
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
	
		try {
			
			long now = System.currentTimeMillis();
			
			if (!AppPrefs.isLoggedIn(getApplicationContext())) return;
			
			final long maxInterval = 60000;
			long lastPostTime = AppPrefs.getLastClaimTime(getApplicationContext());
			
			// Example: a post 30 s ago gives now - lastPostTime = 30000 < 60000, so this location
			// is dropped.
			if (now - lastPostTime < maxInterval) return;
			
			// Index 0 is longitude and index 1 latitude, in the order the receivers build the
			// array.
			double[] locInf = intent.getDoubleArrayExtra("location");
			
			if (locInf != null) {
				
				// 位置情報送信
				int ki = 0;
				// ki++ < 3 is true for ki 0, 1 and 2, giving at most three attempts with no delay
				// between them.
				while(ki++ < 3) {
					try {
						CheckinApi.checkCheckinLocations(locInf[0], locInf[1]);
						
						AppPrefs.setLastClaimTime(getApplicationContext(), now);
						
						break;
					} catch (Throwable t) {
						Log.e("episode", "LocationClaimService.onHandleIntent:", t);
						if (t instanceof EpRestApiError) {
							HttpStatus status = ((EpRestApiError) t).getHttpStatus();
							// A 401 removes all location registrations and stops retrying; other
							// errors go to the next attempt.
							if (status == HttpStatus.UNAUTHORIZED) {
								// 認証エラー
								LocationClaimHelper.unregister(getApplicationContext());
								break;
							}
						}
					}
				}
			} else {
				if (Log.isLoggable("episode", Log.DEBUG)) Log.w("episode", "LocationClaimService.onHandleIntent: location info is null");
			}
		} finally {
			synchronized (lock) {
				if (wakeLock != null) {
					wakeLock.release();
				}
			}
		}
		
	}

	
}
