/*
 * Keeps two location sources registered for a logged-in user. One is passive LocationManager
 * updates, delivered as broadcasts to PassiveLocationClaimReceiver. The other is a repeating
 * wakeup alarm that fires the LocationPoller broadcast, which tries GPS and network and then
 * reports to PollingLocationClaimReceiver. register always calls unregister first, so repeated
 * calls do not stack registrations. refresh chooses register or unregister from the
 * location-notification preference.
 */
package com.dorviro.ep.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.commonsware.cwac.locpoll.LocationPoller;
import com.commonsware.cwac.locpoll.LocationPollerParameter;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.gateway.location.LocationConfig;
import com.dorviro.ep.gateway.location.LocationRequestHelper;
import com.dorviro.ep.receiver.PassiveLocationClaimReceiver;
import com.dorviro.ep.receiver.PollingLocationClaimReceiver;

public class LocationClaimHelper {

	/**
	 * Holds the last PendingIntent given to setRepeating; unregister cancels it as well as a
	 * freshly built one, then sets it to null.
	 */
	static PendingIntent alarmIntent = null;
	
	private static Bundle createPollingExtras() {
		Bundle extras = new Bundle();
		
		LocationPollerParameter config = new LocationPollerParameter(extras);
		config.setIntentToBroadcastOnCompletion(new Intent(EpisodeApplication.getAppContext(), PollingLocationClaimReceiver.class));
		// 設定
		config.setProviders(new String[]{ LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER });
		// 60000 ms, so the poller waits at most one minute for a fix.
		config.setTimeout(60000L);
		
		return extras;
	}
	
	public static void register(Context context) {

		if (Log.isLoggable("episode", Log.DEBUG)) Log.d("episode", "LocationClaimHelper.registerLocationClaim:");
		
		// Clears any earlier passive request and alarm first, so a logged-out user returns with
		// nothing registered.
		unregister(context);
		if (!AppPrefs.isLoggedIn(context)) return;
		
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		PendingIntent passivePI = createPassiveIntent(context);
		LocationRequestHelper.create(lm).requestPassiveUpdates(LocationConfig.PASSIVE_MIN_TIME, LocationConfig.PASSIVE_MIN_DISTANCE, passivePI);
		
		/**
		 * Location Poller
		 */
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmIntent = createPollingIntent(context);
		// First trigger is now, then every POLLING_INTERVAL of elapsed time, waking the device if
		// it sleeps.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), LocationConfig.POLLING_INTERVAL, alarmIntent);
		
	}

	public static void unregister(Context context) {
		
		if (Log.isLoggable("episode", Log.DEBUG)) Log.d("episode", "LocationClaimHelper.unregisterLocationClaim:");		
		
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Works because getBroadcast with request code 0 and an equal intent yields a
		// PendingIntent matching the registered one.
		lm.removeUpdates(createPassiveIntent(context));
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(createPollingIntent(context));
		
		if (alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
			alarmIntent = null;
		}
	}
	
	/**
	 * 登録状態を最新にする。
	 */
	public static void refresh(Context context) {
		
		if (AppPrefs.isNotiLocationEnabled(context)) {
			LocationClaimHelper.register(context);
		} else {
			LocationClaimHelper.unregister(context);
		}
		
	}
	
	private static PendingIntent createPassiveIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, PassiveLocationClaimReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	private static PendingIntent createPollingIntent(Context context) {
		// filterEquals is overridden to compare only the component, ignoring extras and other
		// fields.
		Intent intent = new Intent(context, LocationPoller.class) {
			@Override
			public boolean filterEquals(Intent other) {
				return other.getComponent().equals(getComponent());
			}
		};
		
		intent.putExtras(createPollingExtras());
		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with these
		// new polling parameters.
		return PendingIntent.getBroadcast(EpisodeApplication.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

}
