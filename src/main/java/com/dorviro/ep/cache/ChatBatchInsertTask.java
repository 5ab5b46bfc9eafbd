/*
 * Writes a list of chat messages for one group into the cache chat table inside a single
 * transaction. Each message becomes a row through DbManager.toContentValues.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model.ChatMessage;

import java.util.ArrayList;

final class ChatBatchInsertTask implements DbWriteTask {
    final ArrayList<ChatMessage> chats;
    final String groupId;

    ChatBatchInsertTask(ArrayList<ChatMessage> chats, String groupId) {
        this.chats = chats;
        this.groupId = groupId;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // If anything throws, endTransaction runs without the success mark and rolls back the
        // whole batch. A row whose timestamp is already stored is only skipped, because insert
        // returns -1 rather than throwing, and the rest still commits.
        db.beginTransaction();
        try {
            for (ChatMessage chat : chats) {
                db.insert("ep_chat_history", null,
                        DbManager.toContentValues(groupId, chat));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
