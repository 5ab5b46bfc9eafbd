package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the stored name of a group and caches a found name in DbManager.groupNames.
 */
final class GroupNameQuery implements DbReadTask<String> {
    final String groupId;

    GroupNameQuery(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.query("ep_groups", new String[] { "name" },
                "group_id = ?", new String[] { groupId }, null, null, null);
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    public String readName(SQLiteDatabase db, Cursor cur) {
        // Returns null when the group is not stored. A miss is not cached, so a later save is
        // found.
        if (!cur.moveToNext()) {
            return null;
        }
        final String name = cur.getString(0);
        DbManager.groupNames.put(groupId, name);
        return name;
    }

    @Override
    public String readResult(SQLiteDatabase db, Cursor cur) {
        return readName(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
