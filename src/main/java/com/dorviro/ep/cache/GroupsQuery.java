package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model2.Group;

import java.util.ArrayList;

/**
 * Reads every stored group, with only its id and name, in the order the groups were saved.
 */
final class GroupsQuery implements DbReadTask<ArrayList<Group>> {

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.query("ep_groups", new String[] { "group_id", "name" },
                null, null, null, null, "rowid");
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    public ArrayList<Group> readGroups(SQLiteDatabase db, Cursor cur) {
        final ArrayList<Group> groups = new ArrayList<Group>();
        while (cur.moveToNext()) {
            groups.add(new Group(cur.getString(0), cur.getString(1)));
        }
        return groups;
    }

    @Override
    public ArrayList<Group> readResult(SQLiteDatabase db, Cursor cur) {
        return readGroups(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
