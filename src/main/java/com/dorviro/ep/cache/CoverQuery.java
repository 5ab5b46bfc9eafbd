/*
 * Looks up the URL stored for one cover number in the cache cover table. CoverSaveTask numbers
 * covers from 1, and the lookup returns null when no row has the requested number.
 */
package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CoverQuery implements DbReadTask<String> {
    final int coverNum;

    CoverQuery(int coverNum) {
        this.coverNum = coverNum;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.query("ep_group_cover", new String[] { "cover_url" },
                "cover_num= ?",
                new String[] { Integer.toString(coverNum) }, null, null, null);
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    public String readUrl(SQLiteDatabase db, Cursor cur) {
        // cover_num is the primary key, so at most one row matches. For example, coverNum 0 never
        // matches, because saved covers start at 1, and the result is null.
        return cur.moveToNext() ? cur.getString(0) : null;
    }

    @Override
    public String readResult(SQLiteDatabase db, Cursor cur) {
        return readUrl(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
