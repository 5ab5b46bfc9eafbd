/*
 * Records that the invitation popup is off for a group by replacing its row with show_popup set to
 * false. InvitePopupQuery then reads a 0 for that group and returns false.
 */
package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class InvitePopupWriteTask implements DbWriteTask {
    final String groupId;

    InvitePopupWriteTask(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new GroupDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // The delete and insert together act as a replace within one transaction. If either
            // throws, the exception is swallowed, the transaction rolls back, and the earlier row
            // remains.
            db.delete("ep_group_inv_pop", "group_id= ? ",
                    new String[] { groupId });
            final ContentValues values = new ContentValues();
            values.put("group_id", groupId);
            values.put("show_popup", false);
            db.insert("ep_group_inv_pop", null, values);
            db.setTransactionSuccessful();
        } catch (Throwable t) {
        } finally {
            db.endTransaction();
        }
    }
}
