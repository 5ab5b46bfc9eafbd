package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Stores a group's target off the calling thread. Errors are logged and swallowed.
 */
final class TargetSaveTask implements Runnable {
    final String groupId;
    final String target;

    TargetSaveTask(String groupId, String target) {
        this.groupId = groupId;
        this.target = target;
    }

    @Override
    public void run() {
        final GroupDbHelper helper = new GroupDbHelper();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                DbManager.replaceTarget(groupId, target, db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            Log.e("episode", "TargetSaveTask:", t);
        } finally {
            if (db != null) {
                db.close();
            }
            helper.close();
        }
    }
}
