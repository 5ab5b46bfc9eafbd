/*
 * Inserts a single chat message for a group into the cache chat table. If a row with the same
 * timestamp exists, nothing is added, because insert reports the key conflict by returning -1
 * rather than throwing.
 */
package com.dorviro.ep.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model.ChatMessage;

final class ChatInsertTask implements DbWriteTask {
    final String groupId;
    final ChatMessage chat;

    ChatInsertTask(String groupId, ChatMessage chat) {
        this.groupId = groupId;
        this.chat = chat;
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.insert("ep_chat_history", null,
                DbManager.toContentValues(groupId, chat));
    }
}
