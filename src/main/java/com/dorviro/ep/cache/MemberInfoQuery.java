package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model.ProfileUpdate;

/**
 * Reads the cached profile of one member, as written by ProfileSaveTask.
 */
final class MemberInfoQuery implements DbReadTask<ProfileUpdate> {
    final String memberId;

    MemberInfoQuery(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        return db.query("ep_member_info", new String[] { "member_id",
                "member_name", "photo_url", "photo_file", "bg_url", "bg_preset" },
                "member_id = ?", new String[] { memberId }, null, null, null);
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    public ProfileUpdate readMember(SQLiteDatabase db, Cursor cur) {
        // Returns null when the member is not cached.
        if (!cur.moveToNext()) {
            return null;
        }
        final ProfileUpdate member = new ProfileUpdate();
        member.memberId = cur.getString(0);
        member.name = cur.getString(1);
        member.photoUrl = cur.getString(2);
        member.photoFile = cur.getString(3);
        member.bgUrl = cur.getString(4);
        member.bgPresetName = cur.getString(5);
        return member;
    }

    @Override
    public ProfileUpdate readResult(SQLiteDatabase db, Cursor cur) {
        return readMember(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
