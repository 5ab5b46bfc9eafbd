/*
 * Defines a database write: DbManager.executeWrite opens the writable database from getHelper,
 * calls execute, then closes it.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;

interface DbWriteTask extends DbTask {
    void execute(SQLiteDatabase db);
}
