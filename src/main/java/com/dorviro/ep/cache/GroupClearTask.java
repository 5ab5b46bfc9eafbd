package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Deletes a group's rows: its name, targets and popup flag in ep_db_groups, and its chat history
 * in ep_db_cache_data. The cached name and popup flag are dropped too.
 */
final class GroupClearTask implements DbWriteTask {
    final String groupId;

    GroupClearTask(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        final String[] args = new String[] { groupId };
        db.beginTransaction();
        try {
            for (String table : new String[] { "ep_groups", "ep_group_frag",
                    "ep_group_frag_noti", "ep_group_inv_pop" }) {
                db.delete(table, "group_id = ?", args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        DbManager.groupNames.remove(groupId);
        DbManager.invitePopups.remove(groupId);

        // The chat history lives in the other database.
        final CacheDbHelper cacheHelper = new CacheDbHelper();
        try {
            final SQLiteDatabase cacheDb = cacheHelper.getWritableDatabase();
            cacheDb.delete("ep_chat_history", "group_id = ?", args);
            cacheDb.close();
        } finally {
            cacheHelper.close();
        }
    }
}
