/*
 * Opens the group database "ep_db_groups" at version 3 with four tables, each keyed by group id.
 * They hold group names, a target string per group, a second target table of the same shape, and a
 * flag for the invitation popup. onCreate builds all four on a new install, and onUpgrade adds
 * whichever tables an older version lacks.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.EpisodeApplication;

public class GroupDbHelper extends SQLiteOpenHelper {

    public GroupDbHelper() {
        super(EpisodeApplication.getAppContext(), "ep_db_groups", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format(
                "CREATE TABLE IF NOT EXISTS %s ( group_id TEXT PRIMARY KEY , name TEXT )",
                "ep_groups"));
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( group_id TEXT PRIMARY KEY , target TEXT )",
                        "ep_group_frag"));
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( group_id TEXT PRIMARY KEY , target TEXT )",
                        "ep_group_frag_noti"));
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( group_id TEXT PRIMARY KEY , show_popup INTEGER )",
                        "ep_group_inv_pop"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // A version 1 database gets the popup table here and then falls through to the next check.
        // A jump from version 1 to 3 therefore runs both steps.
        if (oldVer < 2) {
            db.execSQL(String
                    .format("CREATE TABLE IF NOT EXISTS %s ( group_id TEXT PRIMARY KEY , show_popup INTEGER )",
                            "ep_group_inv_pop"));
        }
        // Databases at version 1 and version 2 both gain the second target table.
        if (oldVer < 3) {
            db.execSQL(String
                    .format("CREATE TABLE IF NOT EXISTS %s ( group_id TEXT PRIMARY KEY , target TEXT )",
                            "ep_group_frag_noti"));
        }
    }
}
