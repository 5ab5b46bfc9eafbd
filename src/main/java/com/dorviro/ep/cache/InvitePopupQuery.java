/*
 * Reads whether the invitation popup should show for a group, answering true when the group has no
 * stored row. It stores the answer in DbManager.invitePopups, so later checks skip the database.
 */
package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class InvitePopupQuery implements DbReadTask<Boolean> {
    final String groupId;

    InvitePopupQuery(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.query(
                "ep_group_inv_pop",
                new String[] { "show_popup" },
                "group_id= ?",
                new String[] { groupId }, null, null,
                null);
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    public Boolean readPopup(SQLiteDatabase db, Cursor cur) {
        // With no row the loop never runs and the answer stays true. A stored 0 gives false and
        // any other value gives true. group_id is the key, so at most one row is read.
        Boolean ans = true;
        while (cur.moveToNext()) {
            if (cur.getInt(0) == 0) {
                ans = false;
            } else {
                ans = true;
            }
        }
        // This runs only after the query succeeded, so a failed query leaves the map untouched.
        DbManager.invitePopups.put(groupId, ans);
        return ans;
    }

    @Override
    public Boolean readResult(SQLiteDatabase db, Cursor cur) {
        return readPopup(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
