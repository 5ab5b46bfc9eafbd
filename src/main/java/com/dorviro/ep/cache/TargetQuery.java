package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the stored target ("chat" or "board") of a group, as written by DbManager.replaceTarget.
 */
final class TargetQuery implements DbReadTask<String> {
    final String groupId;
    final String defaultTarget;

    TargetQuery(String groupId, String defaultTarget) {
        this.groupId = groupId;
        this.defaultTarget = defaultTarget;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.query("ep_group_frag", new String[] { "target" },
                "group_id = ?", new String[] { groupId }, null, null, null);
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    public String readTarget(SQLiteDatabase db, Cursor cur) {
        // Without a stored row the default is returned.
        return cur.moveToNext() ? cur.getString(0) : defaultTarget;
    }

    @Override
    public String readResult(SQLiteDatabase db, Cursor cur) {
        return readTarget(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
