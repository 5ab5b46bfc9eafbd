package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model.Chat;

import java.util.ArrayList;

/**
 * Inserts a batch of chats for one group.
 */
final class ChatBatchInsertTask implements DbWriteTask {
    final ArrayList<Chat> chats;
    final String groupId;

    ChatBatchInsertTask(ArrayList<Chat> chats, String groupId) {
        this.chats = chats;
        this.groupId = groupId;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // One transaction for the whole batch avoids a commit per row. If an exception escapes the
        // loop, nothing is committed.
        db.beginTransaction();
        try {
            for (Chat chat : chats) {
                db.insert("ep_chat_history", null,
                        DbManager.toContentValues(groupId, chat));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
