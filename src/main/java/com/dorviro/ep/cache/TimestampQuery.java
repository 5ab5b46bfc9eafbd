/*
 * Finds the largest or smallest timestamp_str stored for one group in the cache chat table, chosen
 * by the max flag. It returns the value as text, or null.
 */
package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TimestampQuery implements DbReadTask<String> {
    final boolean max;
    final String groupId;

    TimestampQuery(boolean max, String groupId) {
        this.max = max;
        this.groupId = groupId;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        // Only constant names are formatted into the two fixed templates, and the group id goes in
        // as a bound argument. MAX and MIN compare the TEXT column as strings.
        return db.rawQuery(String.format(max ? "select max( %s ) from %s where %s = ?"
                : "select min( %s ) from %s where %s = ?",
                "timestamp_str", "ep_chat_history", "group_id"),
                new String[] { groupId });
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    public String readTimestamp(SQLiteDatabase db, Cursor cur) {
        String result = null;
        // An aggregate query returns exactly one row. Its value is NULL when the group has no
        // cached chats, and getString then gives null.
        while (cur.moveToNext()) {
            result = cur.getString(0);
        }
        return result;
    }

    @Override
    public String readResult(SQLiteDatabase db, Cursor cur) {
        return readTimestamp(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
