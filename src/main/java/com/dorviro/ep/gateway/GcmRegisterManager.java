package com.dorviro.ep.gateway;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.api.DeviceApi;

/**
 * Register/Unregister GCM regid.
 */
public class GcmRegisterManager {
    /**
     * Guards startRegistrationCheck against overlapping runs. GcmUpdateTask sets it back to false.
     */
    static boolean registering = false;

    /**
     * unregister gcm. this let us ready to register gcm regid on next demand
     * this is simple wrapper of {@link GCMRegistrar}
     */
    public static void unregisterGcm(Context context) {
        GCMRegistrar.b(context);
    }

    /**
     * request update registred gcm status. Once registering is started, any
     * other request is ignored until current job is done. {@link
     * GcmUpdateTask}.
     */
    public static void startRegistrationCheck(boolean runOnBackground) {
        // only one chance
        if (!registering) {
            // Set before the job starts, so calls made while it runs are ignored.
            registering = true;

            Context app = EpisodeApplication.getAppContext();
            Runnable updateJob = new GcmUpdateTask(app);

            if (runOnBackground) {
                Thread t = new Thread(updateJob);
                t.start();
            } else {
                // Running inline blocks the caller until the check finishes.
                updateJob.run();
            }
        }
    }

    /**
     * save regid on server and update saved status.
     * it triggers re-register if registration is failed.
     */
    public static boolean registerIdOnServer(Context context, String regid) {
        boolean result = true;
        // Makes up to 3 attempts, 3 s apart, on the calling thread. A full failure blocks for
        // about 6 s plus the time of the calls.
        int tryCount = 3;

        while (true) {
            try {
                DeviceApi.updateDeviceToken(regid);
                GCMRegistrar.setRegisteredOnServer(context, true);
                return result;
            } catch (Throwable t) {
                Log.w("episode",
                        "GCMRegisterManager.registerIdOnServer: ", t);
            }

            // After the third failure the id is reset and false is returned. An interrupt during
            // the sleep is swallowed and the retry goes on.
            if (--tryCount < 1) {
                // reset(unregister) current reg id when registration is failed.
                GCMRegistrar.b(context);
                result = false;
                break;
            } else {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ignoredException) {}
            }
        }

        return result;
    }
}
