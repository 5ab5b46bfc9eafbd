/*
 * Stores one group's id and name in the group table, replacing any older row for the same id. It
 * then updates DbManager.groupNames so that getGroupName can answer from memory.
 */
package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model2.Group;

final class GroupSaveTask implements DbWriteTask {
    final Group group;

    GroupSaveTask(Group group) {
        this.group = group;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // Deleting first turns the insert into a replace, since group_id is the primary key and a
        // second row for the same group would be rejected.
        db.delete("ep_groups", "group_id = ?",
                new String[] { group.getId() });

        final ContentValues values = new ContentValues();
        values.put("group_id", group.getId());
        values.put("name", group.getGroupName());
        db.insert("ep_groups", null, values);

        // When reached through addGroup, this update runs while DbManager's class lock is still
        // held.
        DbManager.groupNames.put(group.getId(), group.getGroupName());
    }
}
