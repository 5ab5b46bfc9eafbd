/*
 * Opens the contact database "ep_db_contact" at version 1 and creates two tables with the same
 * shape. Each uses phone as the key plus a name, and takes its table name from DbTable.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.EpisodeApplication;

public class ContactDbHelper extends SQLiteOpenHelper {

    public ContactDbHelper() {
        super(EpisodeApplication.getAppContext(), "ep_db_contact", null,
                1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s ( phone TEXT PRIMARY KEY , name TEXT )", DbTable.CONTACTS.tableName));        
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s ( phone TEXT PRIMARY KEY , name TEXT )", DbTable.CONTACTS_NEW.tableName));
    }

    /**
     * Nothing migrates here, so raising the version number alone would leave the existing tables
     * as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    }
}
