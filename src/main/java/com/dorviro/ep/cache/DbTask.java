package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * A unit of work for DbManager. Each call returns a new helper, which DbManager closes after the
 * task has run.
 */
interface DbTask {
    SQLiteOpenHelper getHelper();
}
