/*
 * Posts a status-bar notification for a GCM push, one per notification tag, that opens
 * LaunchFromNoti with the push data. The count shown comes from the database group index for the
 * tag. Sound, vibration and LED are added only when the push asks for sound. After posting it
 * stores the time, which AppSession.isRecentlyLaunched later compares against.
 */
package com.dorviro.ep.gateway;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.LaunchFromNoti;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model.GcmData;
import com.dorviro.util.UiUtil;

public class NotificationHelper {
	public static final Uri NOTIFICATION_TONE_URI = Uri.parse("content://com.dorviro.ep.notitone/tone/0");
	
	public static void showNotification(Context context, GcmData gcm) {
		NotificationManager manager = (NotificationManager)(context.getSystemService(Context.NOTIFICATION_SERVICE));
		Intent intent = new Intent(context, LaunchFromNoti.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(new Intent().putExtra("gcm_data", gcm));
		// Using the tag as the action keeps intents for different tags distinct. So
		// FLAG_UPDATE_CURRENT with request code 0 replaces only the pending intent of the same
		// tag.
		intent.setAction(gcm.notiTag);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		int number = DbManager.getGroupIndex(gcm.notiTag);
		String notiTitle = gcm.getNotiTitle();
		// When supportsApi11 is false and the count exceeds one, the count goes into the title,
		// e.g. "Family (3)".
		String finalTitle = (UiUtil.supportsApi11() || number <= 1) ? notiTitle : notiTitle + " (" + number + ")";
		
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
      .setAutoCancel(true)
      .setContentIntent(pending)
      .setNumber(number)
      .setContentTitle(finalTitle)
      .setContentText(gcm.message)
      .setWhen(gcm.timestamp)
      .setSmallIcon(R.drawable.noti_icon)
      .setTicker("[" + gcm.getNotiTitle() + "] " + gcm.message);
    
    if (gcm.isPlaySoundInNoti()) {
    	Resources res = context.getResources();
      // The LED stays on for 300 ms and off for 1000 ms.
      builder.setLights(res.getColor(R.color.ep_led), 300, 1000).setDefaults(Notification.DEFAULT_VIBRATE).setSound(NOTIFICATION_TONE_URI);
    }
    
    Notification noti = builder.getNotification();
    noti.number = number;

    // The tag plus the fixed id 1 means a new push for the same tag replaces its earlier
    // notification.
    manager.notify(gcm.notiTag, 1, noti);

    AppPrefs.recordPushSoundTime();
	}

  public static void postNotificationAsync(final Context ctx, final String tag) {
    // Runs on a new thread, so this method returns before the posting work finishes.
    new Thread(new PostNotificationRunnable(ctx, tag)).start();
  }

}
