/*
 * Opens the cache database file "ep_db_cache_data" at schema version 3 and creates three tables in
 * it. The first holds group cover URLs keyed by cover number, the second chat history rows keyed
 * by timestamp string, and the third member profile rows keyed by member id. Every cache task in
 * this package builds a fresh helper with the no-argument constructor. The application context
 * must therefore be available before any of them runs.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.EpisodeApplication;

public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper() {
        super(EpisodeApplication.getAppContext(), "ep_db_cache_data", null,
                3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( cover_num INTEGER PRIMARY KEY , cover_url TEXT )",
                        "ep_group_cover"));
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( group_id INTEGER, timestamp_str TEXT PRIMARY KEY ASC,  item_type INTEGER, item_board_type TEXT, is_shout INTEGER, message TEXT, filename TEXT, feed_id TEXT, member_id TEXT, member_name TEXT, member_photo_url TEXT )",
                        "ep_chat_history"));
        db.execSQL(String
                .format("CREATE TABLE IF NOT EXISTS %s ( member_id TEXT PRIMARY KEY, member_name TEXT, photo_url TEXT, photo_file TEXT, bg_url TEXT, bg_preset TEXT)",
                        "ep_member_info"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Upgrading from version 1 adds the chat table. A version 2 database already has it, so it
        // skips this step and only gets the member table below.
        if (oldVer == 1) {
            db.execSQL(String
                    .format("CREATE TABLE IF NOT EXISTS %s ( group_id INTEGER, timestamp_str TEXT PRIMARY KEY ASC,  item_type INTEGER, item_board_type TEXT, is_shout INTEGER, message TEXT, filename TEXT, feed_id TEXT, member_id TEXT, member_name TEXT, member_photo_url TEXT )",
                            "ep_chat_history"));
        }
        // Databases at version 1 and 2 both get the member table. IF NOT EXISTS makes the
        // statement harmless if the table is already there.
        if (oldVer <= 2) {
            db.execSQL(String
                    .format("CREATE TABLE IF NOT EXISTS %s ( member_id TEXT PRIMARY KEY, member_name TEXT, photo_url TEXT, photo_file TEXT, bg_url TEXT, bg_preset TEXT)",
                            "ep_member_info"));
        }
    }
}
