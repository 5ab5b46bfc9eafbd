package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Counts the stored cover rows and keeps the count in DbManager.coverCount, as CoverSaveTask does.
 */
final class CoverCountQuery implements DbReadTask<Integer> {

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.rawQuery("select count(*) from ep_group_cover", null);
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    public Integer readCount(SQLiteDatabase db, Cursor cur) {
        // COUNT always returns one row, so the result is 0 when no covers are stored.
        final int count = cur.moveToNext() ? cur.getInt(0) : 0;
        DbManager.coverCount = count;
        return count;
    }

    @Override
    public Integer readResult(SQLiteDatabase db, Cursor cur) {
        return readCount(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
