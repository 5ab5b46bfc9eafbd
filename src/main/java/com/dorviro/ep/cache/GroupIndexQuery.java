package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records one more notification posted under a tag and returns how many are recorded for that tag,
 * which NotificationHelper shows as the notification number. Each row holds the tag and the id
 * NotificationHelper posts it under (always 1). Deleting the tag's rows starts the count again.
 */
final class GroupIndexQuery implements DbReadTask<Integer> {
    final String notiTag;

    GroupIndexQuery(String notiTag) {
        this.notiTag = notiTag;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        values.put("noti_tag", notiTag);
        values.put("noti_id", 1);
        db.insert("ep_noti_tag_id", null, values);
        return db.rawQuery("select count(*) from ep_noti_tag_id where noti_tag = ?",
                new String[] { notiTag });
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new NotiDbHelper();
    }

    public Integer readCount(SQLiteDatabase db, Cursor cur) {
        // COUNT returns one row, so this is never null.
        return cur.moveToNext() ? cur.getInt(0) : 0;
    }

    @Override
    public Integer readResult(SQLiteDatabase db, Cursor cur) {
        return readCount(db, cur);
    }

    @Override
    public boolean isWritable() {
        return true;
    }
}
