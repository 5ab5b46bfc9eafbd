/*
 * Opens the notification database "ep_db_noti" at version 2 with one table pairing a tag string
 * with a numeric id. The table has no key, so the same pair can be stored more than once.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.EpisodeApplication;

public class NotiDbHelper extends SQLiteOpenHelper {

    public NotiDbHelper() {
        super(EpisodeApplication.getAppContext(), "ep_db_noti", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( noti_tag TEXT , noti_id INTEGER )",
                        "ep_noti_tag_id"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // An upgrade keeps the table and its schema but deletes every row in it.
        db.delete("ep_noti_tag_id", null, null);
    }

}
