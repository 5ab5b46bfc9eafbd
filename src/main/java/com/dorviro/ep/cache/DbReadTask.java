package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A read that DbManager.executeRead runs: query opens the cursor, readResult turns it into the
 * result. DbManager closes the cursor, the database and the helper afterwards.
 */
interface DbReadTask<T> extends DbTask {
    Cursor query(Context context, SQLiteDatabase db);

    T readResult(SQLiteDatabase db, Cursor cur);

    /**
     * True when query also writes, so the database is opened writable.
     */
    boolean isWritable();
}
