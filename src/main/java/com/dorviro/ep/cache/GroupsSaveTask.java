package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model2.Group;

import java.util.Collection;

/**
 * Replaces all group rows with the given groups, in their order, and updates the name cache.
 */
final class GroupsSaveTask implements DbWriteTask {
    final Collection<Group> groups;

    GroupsSaveTask(Collection<Group> groups) {
        this.groups = groups;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // One transaction, so a failure keeps the old rows.
        db.beginTransaction();
        try {
            db.delete("ep_groups", null, null);
            for (Group group : groups) {
                final ContentValues values = new ContentValues();
                values.put("group_id", group.getId());
                values.put("name", group.getGroupName());
                db.insert("ep_groups", null, values);
                DbManager.groupNames.put(group.getId(), group.getGroupName());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
