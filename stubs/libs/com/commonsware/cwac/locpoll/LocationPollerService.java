// Stand-in for CWAC LocationPoller's service: asks LocationManager for one fix and broadcasts it to the caller's intent, with a timeout.
package com.commonsware.cwac.locpoll;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

public class LocationPollerService extends Service {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Poll> polls = new ArrayList<Poll>();
	private PowerManager.WakeLock wakeLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle extras = intent == null ? null : intent.getExtras();
		LocationPollerParameter params = new LocationPollerParameter(extras == null ? new Bundle() : extras);
		if (params.getIntentToBroadcastOnCompletion() == null) {
			stopIfIdle();
			return START_NOT_STICKY;
		}
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "locpoll:poll");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire(params.getTimeout() + 10000L);
		Poll poll = new Poll(params);
		polls.add(poll);
		poll.start();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (Poll poll : new ArrayList<Poll>(polls)) {
			poll.finish(null);
		}
		super.onDestroy();
	}

	private void stopIfIdle() {
		if (polls.isEmpty()) {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			stopSelf();
		}
	}

	/**
	 * One request: listens on every enabled provider named in the parameters; the first fix, or the
	 * timeout, ends it.
	 */
	private class Poll implements LocationListener, Runnable {
		final LocationPollerParameter params;
		final LocationManager manager;
		boolean done;

		Poll(LocationPollerParameter params) {
			this.params = params;
			this.manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		}

		void start() {
			boolean asked = false;
			for (String provider : params.getProviders()) {
				try {
					if (manager.isProviderEnabled(provider)) {
						manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
						asked = true;
					}
				} catch (RuntimeException ex) {
					// unknown provider or no permission: skip it
				}
			}
			if (asked) {
				handler.postDelayed(this, params.getTimeout());
			} else {
				finish(null);
			}
		}

		/** The timeout. */
		@Override
		public void run() {
			finish(null);
		}

		void finish(Location location) {
			if (done) {
				return;
			}
			done = true;
			handler.removeCallbacks(this);
			manager.removeUpdates(this);

			Location lastKnown = null;
			if (location == null) {
				for (String provider : params.getProviders()) {
					try {
						Location l = manager.getLastKnownLocation(provider);
						if (l != null && (lastKnown == null || l.getTime() > lastKnown.getTime())) {
							lastKnown = l;
						}
					} catch (RuntimeException ex) {
						// unknown provider or no permission
					}
				}
			}
			Intent result = new Intent(params.getIntentToBroadcastOnCompletion());
			Bundle extras = new Bundle();
			LocationPollerResult.put(extras, location, lastKnown);
			result.putExtras(extras);
			sendBroadcast(result);

			polls.remove(this);
			stopIfIdle();
		}

		@Override
		public void onLocationChanged(Location location) {
			finish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
