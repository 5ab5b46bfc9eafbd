package com.dorviro.ep.gateway;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorviro.ep.cache.NotiDbHelper;

/**
 * Run when the screen a notification tag points at is shown: the tag's notification (id 1) is
 * cancelled and its stored count is deleted, so the next push under the tag counts from 1 again.
 */
class PostNotificationRunnable implements Runnable {

	final Context context;
	final String notiTag;

	PostNotificationRunnable(Context context, String notiTag) {
		this.context = context;
		this.notiTag = notiTag;
	}

	@Override
	public void run() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notiTag, 1);

		NotiDbHelper helper = new NotiDbHelper();
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete("ep_noti_tag_id", "noti_tag = ?", new String[] { notiTag });
		} catch (Throwable e) {
			Log.e("episode", "PostNotificationRunnable.run:", e);
		} finally {
			helper.close();
		}
	}
}
