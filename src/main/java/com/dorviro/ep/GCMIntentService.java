/*
 * Handles GCM callbacks. A message is dropped when no user is logged in, when it is location case
 * 16 or 17 with location notifications off, or when it is stale for its group. Otherwise it may
 * raise the lock-screen popup or a toast, and it then always goes to NotificationHelper and to an
 * in-app broadcast. Toasts are shown on the handler's thread: postToHandler packs the data into a
 * Message, MessageSender sends it, and GcmMessageCallback handles it. The registration callbacks
 * keep the stored registration version in step.
 */
package com.dorviro.ep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.dorviro.ep.activity.LockPopup;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.GcmRegisterManager;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.model.GcmData;
import com.dorviro.util.CommonUtil;

public class GCMIntentService
    extends GCMBaseIntentService {

    /**
     * Bound to the looper of the thread that constructs the service, so GcmMessageCallback runs
     * there and not on the worker thread that calls onMessage.
     */
    final Handler handler = new Handler(new GcmMessageCallback(this));

    public GCMIntentService() {
        // The sender id comes from the ServerEnvironment chosen by the store config.
        super(EpisodeApplication.settings.getEnvironment().gcmSenderId);
    }

    /**
     * With the screen off, the popup opens only if the lock notification pref is on. With the
     * screen on, the popup is reopened when it is already on top; otherwise a toast is posted
     * unless the app was recently launched, in which case nothing is shown here.
     */
    private void dispatchNotification(Context context, Intent intent, GcmData gcmData) {
        final boolean screenOn = CommonUtil.isScreenOn2(context);

        if (!screenOn) {
            if (AppPrefs.isNotiLockEnabled(context)) {
                // start lock popup page which is displayed on top of the lock screen
                context.startActivity(
                    new Intent(this, LockPopup.class)
                        .putExtra("gcm_data", gcmData)
                        .putExtras(intent.getExtras())
                        .setFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                );
            }
        }
        else {
            final boolean recentlyLaunched = AppSession.isRecentlyLaunched();
            final String topActivity = CommonUtil.getTopActivityClassName(context);

            // SINGLE_TOP with CLEAR_TOP hands the new data to the popup already on top instead of
            // stacking a second one.
            if (LockPopup.class.getName().equals(topActivity)) {
                // start lock popup page which is displayed on top of the lock screen
                context.startActivity(
                    new Intent(this, LockPopup.class)
                        .putExtra("gcm_data", gcmData)
                        .putExtras(intent.getExtras())
                        .setFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                );
            }
            else if (!recentlyLaunched) {
            	// A null top activity sets the Message's what to 1, otherwise 0;
            	// GcmMessageCallback picks the kind of toast from it.
            	postToHandler(topActivity == null, gcmData);
            }
        }
    }

    /**
     * Shows gcmData.message in a custom view near the top of the screen, 160 pixels down, for the
     * short duration.
     */
    void showPushToast(Context context, GcmData gcmData) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.v_push_poup, null);
        TextView text = (TextView)view.findViewById(R.id.popup_tv);
        text.setText(gcmData.message);

        Toast popupToast = new Toast(context);
        popupToast.setGravity(Gravity.TOP, 0, 160);
        popupToast.setDuration(Toast.LENGTH_SHORT);
        popupToast.setView(view);
        popupToast.show();
    }

    void postToHandler(boolean toastError, GcmData data) {
        // GcmData travels as a Serializable under "data", which GcmMessageCallback reads back; the
        // send happens on a new MessageSender thread, and the callback runs on the handler's
        // thread.
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        msg.setData(b);
        msg.what = toastError ? 1 : 0;
        new MessageSender(this,msg).start();
    }

    /*
     * Suppress GCM notification if it is older than the timestamp stored for its group.
     */
    private boolean isStale(GcmData message) {
        // Only cases 18 and 26 are checked. With no stored group timestamp the message passes, and
        // a message carrying exactly the stored time also passes because the test is strictly
        // less-than.
        if(message.caseValueInt == 18 || message.caseValueInt == 26){
            String recentTimeStamp = DbManager.getEdgeTimestamp(message.groupId, true);
            if (recentTimeStamp == null) return false;
            if(message.timestamp < AppSession.parseEpochSeconds(recentTimeStamp)) return true;
        }
        return false;
    }

    /**
     * Sends the data under gcm_data with action com.dorviro.ep.gcm; setPackage limits delivery to
     * receivers in this app's package.
     */
    private void broadcastMessage(GcmData data) {
        Intent intent = new Intent();
        intent.setAction("com.dorviro.ep.gcm");
        intent.setPackage(getApplicationContext().getPackageName());
        intent.putExtra("gcm_data", data);
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        if (Log.isLoggable("episode", Log.DEBUG)) {
            Log.d("episode", "GCMIntentService.onMessage:" + intent);
        }

        // check login info, if not saved, then unregister
        if (!AppPrefs.isLoggedIn(getApplicationContext())) {
            GCMRegistrar.b(context);
            return;
        }

        final GcmData gcmData = new GcmData(intent);

        // If user disabled location notification, do not display notification nor update UI.
        if(!AppPrefs.isNotiLocationEnabled(context) &&
            ((gcmData.caseValueInt == 16) || (gcmData.caseValueInt == 17))){
            return;
        }

        if(isStale(gcmData)) return;

        // If this message is marked mute, do not play any message or sound. This runs before the
        // notification, which records the push time that the recent-launch check reads.
        if(!gcmData.isMute && gcmData.isToastRequired())
            dispatchNotification(context, intent, gcmData);

        // Runs for muted and no-toast messages too; only the popup or toast depends on those two
        // flags.
        NotificationHelper.showNotification(context, gcmData);

        broadcastMessage(gcmData);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onError(Context context, String errorId) {
        if (Log.isLoggable("episode", Log.DEBUG)) {
            Log.d("episode", "GCMIntentService.onError:" + errorId);
        }
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        if (Log.isLoggable("episode", Log.DEBUG)) {
            Log.d("episode", "GCMIntentService.onRegistered:" + registrationId);
        }

        // Stored before the login check, so the version is recorded even when the id is not sent
        // to the server.
        AppPrefs.setGcmRegVersion(context);

        if (AppPrefs.isLoggedIn(context)) {
            // register info to server, if logged in
            GcmRegisterManager.registerIdOnServer(context, registrationId);
        }
        else {
            // unregister, if not logged in
            GCMRegistrar.b(context);
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        if (Log.isLoggable("episode", Log.DEBUG)) {
            Log.d("episode", "GCMIntentService.onUnregistered:" + registrationId);
        }

        // Removed, so getGcmRegVersion returns the empty string again.
        AppPrefs.clearGcmRegVersion(context);

        if (AppPrefs.isLoggedIn(context)) {
        }
    }

}
