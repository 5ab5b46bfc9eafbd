package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model.ImageTarget;
import com.dorviro.ep.model.ProfileUpdate;

/**
 * Stores the columns of one image target for a member. An existing row is updated, so the other
 * target's columns are kept; without a row one is inserted.
 */
final class ProfileSaveTask implements DbWriteTask {
    final ProfileUpdate member;
    final ImageTarget target;

    ProfileSaveTask(ProfileUpdate member, ImageTarget target) {
        this.member = member;
        this.target = target;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        final ContentValues values = member.toContentValues(target);
        db.beginTransaction();
        try {
            if (db.update("ep_member_info", values, "member_id = ?",
                    new String[] { member.memberId }) == 0) {
                db.insert("ep_member_info", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
