/*
 * Application entry point that puts the app context and version into static fields and sets the
 * HTTP proxy from the store config. On each start it resets the update-popup time when the running
 * version differs from the last one executed. It then initializes VendorSdk outside DEV, requests
 * a sync when logged in, marks the run and queues two background requests. AppPrefs and
 * AppConstants.userAgent read these static fields, so they depend on onCreate having run first.
 */
package com.dorviro.ep;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.vendor.sdk.VendorSdk;
import com.dorviro.ep.config.DefaultStoreConfig;
import com.dorviro.ep.config.StoreConfig;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.service.BackRequestData;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.service.RequestType;
import com.dorviro.util.HttpClientFactory;

public class EpisodeApplication
	extends Application {

    @SuppressWarnings("unused")
    private static Handler mainHandler = null;

	public static final StoreConfig settings = new DefaultStoreConfig();

	public static String appVersion;
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public static String getAppVersion() {
		return appVersion;
	}

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void initSdkIfNotDev() {
        if (EpisodeApplication.settings.getEnvironment() != ServerEnvironment.DEV) {
            VendorSdk.init(getAppContext(), "YOUR_SDK_KEY");
        }
    }

    private void resetUpdatePopTime() {
        AppPrefs.setLongPref(getAppContext(), AppPrefs.APP_UPDATE_POP_TIME_PREF_KEY, -1L);
    }

	@Override
	public void onCreate() {
		super.onCreate();

		// Must come first: the AppPrefs calls below pass getAppContext(), which is null until this
		// line.
		appContext = getApplicationContext();
        mainHandler = new Handler();

		// get app version
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.e("episode", "EpisodeApplication.onCreate:", e);
			// The fixed fallback keeps appVersion non-null, which AppPrefs.getUpdatePopTime needs
			// for its equals call.
			appVersion = "1.1.91";
		}

		HttpClientFactory.proxy = settings.getProxy();

        // A missing key reads as the empty string, so the first launch also resets the pop time
        // and records the version.
        if(!AppPrefs.getStringPref(getAppContext(), AppPrefs.LAST_EXEC_VERSION_KEY).equals(appVersion)) {
            resetUpdatePopTime();
            AppPrefs.setStringPref(getAppContext(), AppPrefs.LAST_EXEC_VERSION_KEY, appVersion);
        }

        initSdkIfNotDev();
        if(AppPrefs.isLoggedIn(getApplicationContext())) PendingNavigation.requestEpSync();

        AppPrefs.markRunOnce(getApplicationContext());

        BackRequestService.enqueue(appContext, new BackRequestData(RequestType.LOCATION_CLAIM_REGISTER, null));
        BackRequestService.enqueue(appContext, new BackRequestData(RequestType.CLEAN_DP_CACHE, null));
	}

}
