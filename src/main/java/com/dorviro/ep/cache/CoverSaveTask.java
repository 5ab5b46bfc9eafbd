package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Replaces all cover rows. Covers are numbered from 1, so covers[0] is stored as cover_num 1.
 */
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
        if (covers != null) {
            // The count is set before the write, so it reflects the new array even if the
            // transaction does not commit.
            DbManager.coverCount = covers.length;
        }
        db.beginTransaction();
        try {
            db.delete("ep_group_cover", null, null);
            for (int i = 0; i < covers.length; i++) {
                final ContentValues values = new ContentValues();
                values.put("cover_num", i + 1);
                values.put("cover_url", covers[i]);
                db.insert("ep_group_cover", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Throwable t) {
        } finally {
            db.endTransaction();
        }
    }
}
