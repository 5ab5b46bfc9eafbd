package com.dorviro.ep.gateway;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.service.GCMRegisterOnServerService;

/**
 * Run by startRegistrationCheck, either inline or on its own thread.
 */
final class GcmUpdateTask implements Runnable {
    final Context context;

    GcmUpdateTask(Context ctx) {
        this.context = ctx;
    }

    // check current registration status and register or reset as needed
    @Override
    public void run() {
        String appVersion = EpisodeApplication.getAppVersion();
        try {
            // A null regVersion makes the equals call below throw; the catch at the end logs it.
            String regVersion = AppPrefs
                    .getGcmRegVersion(context);

            // When version is upgraded, don't trust current registered ID.
            // Resetting and let's reregister again.
            if (GCMRegistrar.f(context)
                    && !regVersion.equals(appVersion)) {
                GCMRegistrar.b(context);
                // Returns right after the reset. Registering again is left to a later check.
                return;
            }

            GCMRegistrar.a(context);

            String registrationID = GCMRegistrar.getRegistrationId(context);

            // An empty id means not registered. Registration is requested only while logged in.
            if (registrationID.equals("")) {
                // if logged-in
                if (AppPrefs.isLoggedIn(context)) {
                    // register with GCM
                    GCMRegistrar.register(context,
                            new String[]{EpisodeApplication.settings
                                    .getEnvironment().gcmSenderId});
                }
            } else if (!AppPrefs.isLoggedIn(context)) {
                // reset any registered id if it needs login but current app is not logged in.
                GCMRegistrar.b(context);
            } else {
                if (Log.isLoggable("episode", Log.DEBUG)) {
                    Log.d("episode",
                            "GCMRegistManager.updateRegisterStatus: gcm regid:"
                                    + registrationID);
                }

                // gcm key is registered, if so need to check it is
                // also sent to the server.
                if (GCMRegistrar.h(context)) {
                    if (Log.isLoggable("episode", Log.DEBUG)) {
                        Log.d("episode",
                                "EpisodeApplication.onCreate:gcm key is registered and also saved on server");
                        Log.d("episode",
                                "EpisodeApplication.onCreate: already registered");
                    }
                } else {
                    if (Log.isLoggable("episode", Log.DEBUG)) {
                        Log.d("episode",
                                "EpisodeApplication.onCreate:gcm key is registered, but not saved to server. try to sent it to server");
                    }
                    // sent to now!
                    GCMRegisterOnServerService.register(context);
                }
            }
        } catch (Throwable th) {
            // Failures are logged and swallowed so a background thread does not die.
            Log.w("episode", "GCMRegistManager.updateRegisterStatus:",
                    th);
        } finally {
            // Lets the next startRegistrationCheck run, also after the early return above.
            GcmRegisterManager.registering = false;
        }
    }
}
