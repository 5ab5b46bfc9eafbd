/*
 * Replaces the whole set of cached cover URLs in one transaction: it deletes every row, then
 * stores each array entry under its index plus one. After the commit it records the array length
 * in DbManager.coverCount. getCoverCount then returns that value without reading the database.
 */
package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class CoverSaveTask implements DbWriteTask {

    final String[] covers;

    CoverSaveTask(String[] covers) {
        this.covers = covers;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        boolean saved = false;
        db.beginTransaction();
        try {
            db.delete("ep_group_cover", null, null);
            for (int i = 0; i < covers.length; i++) {
                final ContentValues values = new ContentValues();
                // Numbering starts at 1, so the covers {a, b, c} become rows 1, 2 and 3.
                values.put("cover_num", i + 1);
                values.put("cover_url", covers[i]);
                db.insert("ep_group_cover", null, values);
            }
            db.setTransactionSuccessful();
            saved = true;
        } catch (Throwable t) {
            Log.e("CoverSaveTask", "Failed to save covers", t);
        } finally {
            db.endTransaction();
        }
        if (saved) {
            // The count is set after the commit, so it matches the stored rows.
            DbManager.coverCount = covers.length;
        }
    }
}
