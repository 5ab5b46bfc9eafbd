/*
 * Static helpers for session handling and screen switching. They turn epoch-second strings into
 * milliseconds and format them, clear local data on three logout paths, move between the Gateway
 * and ConnectionMain screens, and copy a cached photo into the media store. All logout paths go
 * through clearSession, which cancels notifications, resets the database and deletes the cache
 * directory. The paths differ in whether Facebook info is dropped and whether a new profile is
 * saved.
 */
package com.dorviro.ep.gateway;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.google.android.maps.GeoPoint;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.signup.ConnectionMain;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.contacts.ContactsSyncService;
import com.dorviro.ep.location.LocationClaimHelper;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppSession {
	public static String shortDateFormat = "MMM d";
	public static String dateNewlineFormat  = "MMM'\n'dd";
	public static String dateTimeNewlineFormat = "MMM d'\n'h:mm a";
	
	/**
	 * Drops any fractional part and scales seconds to milliseconds, e.g. "1350000000.75" becomes
	 * 1350000000000.
	 */
	public static long parseEpochSeconds(String epochSeconds) {
		int index = epochSeconds.indexOf(".");
		String valueStr = (index > 0) ? epochSeconds.substring(0, index) : epochSeconds;
		return Long.parseLong(valueStr) * 1000; 
	}
	
	/**
	 * Builds the session from the environment's app id, and hands over the stored access token
	 * only when the info says it is connected.
	 */
	public static com.b.a.c createFbSession(FbInfo info) {
		com.b.a.c session = new com.b.a.c(EpisodeApplication.settings.getEnvironment().appId);
		if (info.isConnectedToFb) {
			session.a(0L);
			session.a(info.accessToken);
		}
		
		return session;
	}
	
	public static String formatDate(long timestamp, String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date(timestamp));
	}
	
	/**
	 * The string is read as epoch seconds through parseEpochSeconds, not as milliseconds.
	 */
	public static String formatTimestamp(String timestamp, String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date(parseEpochSeconds(timestamp)));
	}
  
  public static void gotoConnection(Activity activity) {
    // CLEAR_TOP drops any activities above an existing ConnectionMain, and finishing the caller
    // removes it from the back stack.
    Intent intent = new Intent(activity, ConnectionMain.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
    activity.finish();
  }

  public static void gotoGateway(Activity activity, Bundle extras) {
    // Already in Gateway state. passthrough.
    if (activity.getLocalClassName().equals("activity.Gateway"))
      return;

    Intent intent = new Intent(activity, Gateway.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // A null extras argument is replaced by an empty Bundle, so callers may pass null.
    intent.putExtras((extras != null) ? extras : new Bundle());
    activity.startActivity(intent);
    activity.finish();
  }

	/**
	 * Full sign-out: stops contact sync, clears local data including Facebook info, clears the
	 * stored user session, then unregisters push and location claims.
	 */
	public static void logout(Context ctx) {
		ctx.stopService(new Intent(ctx, ContactsSyncService.class));
		clearSession(ctx, true);
    AppPrefs.clearUserSession();
		GcmRegisterManager.unregisterGcm(ctx.getApplicationContext());
    AppPrefs.setNotiLocationEnabled(EpisodeApplication.getAppContext(), false);
    LocationClaimHelper.unregister(ctx);
	}

  /**
   * Keeps the Facebook info, replaces the stored profile with the given user, and queues an
   * Episode sync only when gotoEpisodeMe is set.
   */
  public static void logoutWithData(Context ctx, AuthResponse user, boolean gotoEpisodeMe) {
    clearSession(ctx, false);
    AppPrefs.saveUserProfile(user);
    if (gotoEpisodeMe)
      PendingNavigation.requestEpSync();

    AppPrefs.setNotiLocationEnabled(EpisodeApplication.getAppContext(), false);
    LocationClaimHelper.unregister(EpisodeApplication.getAppContext());
  }

	/**
	 * Shared by all three logout paths. When unlinkFb is false, the stored Facebook info survives
	 * the reset.
	 */
	private static void clearSession(Context ctx, boolean unlinkFb) {
    NotificationManager manager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancelAll();

    if (unlinkFb) {
			AppPrefs.clearFbInfo(ctx);
		}
			
		DbManager.resetDb();
    File cacheDir = CacheManager.ensureCacheDir(ctx);
    CommonUtil.deleteRecursively(cacheDir);
	}

  /**
   * Same steps as logoutWithData with gotoEpisodeMe true, but the sync is requested last and the
   * location calls use the given context.
   */
  public static void logoutAndReset(AuthResponse user, Context ctx) {
    clearSession(ctx, false);
    AppPrefs.saveUserProfile(user);
    AppPrefs.setNotiLocationEnabled(ctx, false);
    LocationClaimHelper.unregister(ctx);
    PendingNavigation.requestEpSync();
  }

  public static boolean isRecentlyLaunched() {
    // True within 1.5 seconds of the time last stored by AppPrefs.recordPushSoundTime, which
    // showNotification calls after each post.
    return (System.currentTimeMillis() - AppPrefs.getPushSoundTime() < 1500L);
  }

	public static boolean savePhoto(Context ctx, String locPath, GeoPoint loc, long timestamp) {
		// Returns false without copying anything when external storage is not mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}

    File path = new File(Environment.getExternalStorageDirectory(), ctx.getResources().getString(R.string.photo_save_path));
		if (!path.exists()) {
      path.mkdirs();
    }

    File file = CacheManager.getCachedFile(ctx, locPath);
    // The copy gets a name from the current time, e.g. episode_1350000000000.jpg.
    File dest = CommonUtil.copyFile(file, path, "episode_" + System.currentTimeMillis() + ".jpg");

    boolean hasLatLng = false;
    double lat = 0.0;
    double lng = 0.0;
    // Without a location, the media entry is stored with hasLatLng false and zero coordinates.
    if (loc != null) {
    	hasLatLng = true;
    	// E6 integers become degrees, e.g. 37566500 becomes 37.5665.
    	lat = (double)loc.getLatitudeE6() / 1E6;
    	lng = (double)loc.getLongitudeE6() / 1E6;
    }

    ImageUtil.insertImageToMediaStore(ctx, dest.getAbsolutePath(), dest.getName(), dest.getName(),
    		ctx.getResources().getString(R.string.photo_save_description), timestamp, 0, hasLatLng, lat, lng);

    return true;
	}

  public static void restartApp(Activity activity) {
    // From Gateway (matched by suffix) it goes back to ConnectionMain; from any other screen it
    // goes to Gateway with no extras.
    if (activity.getLocalClassName().endsWith("activity.Gateway")) {
      gotoConnection(activity);
    } else {
      gotoGateway(activity, null);
    }
  }

  public static void restartToConnection(Activity activity) {
    // The inverse toggle: from ConnectionMain it goes to Gateway, and from anywhere else to
    // ConnectionMain.
    if (activity.getLocalClassName().equals("activity.signup.ConnectionMain")) {
      gotoGateway(activity, null);
    } else {
      gotoConnection(activity);
    }
  }
}
