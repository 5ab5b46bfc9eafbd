/*
 * Reads one page of up to 50 cached chat messages for a group, taking only those older than a
 * given timestamp. query selects rows below the bound, newest first, and the task opens the
 * database read-only. readChats then builds a ChatMessage from each row by column position, in the
 * order of DbManager.chatColumns, and sorts the list.
 */
package com.dorviro.ep.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorviro.ep.model.ChatMessage;
import com.dorviro.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatHistoryQuery implements DbReadTask<List<ChatMessage>> {

    final String timestamp;
    final String groupId;

    ChatHistoryQuery(String timestamp, String groupId) {
        this.timestamp = timestamp;
        this.groupId = groupId;
    }

    @Override
    public Cursor query(Context context, SQLiteDatabase db) {
        // A blank timestamp starts from the newest messages.
        final String ts = CommonUtil.isBlank(timestamp)? "999" : timestamp;
        // timestamp_str is TEXT, so the less-than test and the DESC order compare strings, not
        // numbers. Newest-first order with a limit of 50 keeps the 50 rows nearest below the
        // bound.
        return db.query("ep_chat_history", DbManager.chatColumns,
                "timestamp_str < ? AND group_id = ?",
                new String[] { ts, groupId }, null, null,
                "timestamp_str DESC",
                Integer.toString(50));
    }

    @Override
    public SQLiteOpenHelper getHelper() {
        return new CacheDbHelper();
    }

    public List<ChatMessage> readChats(SQLiteDatabase db, Cursor cur) {
        final List<ChatMessage> chats = new ArrayList<ChatMessage>();
        while (cur.moveToNext()) {
            // The column indexes follow DbManager.chatColumns, where 0 is timestamp_str and 9 is
            // member_id. Reordering that array would misplace every field read here.
            final String timeStr = cur.getString(0);
            final int itemType = cur.getInt(1);
            final String boardType = cur.getString(2);
            // A stored 1 means a shout, and any other value, including 0, means not.
            final boolean isShout = cur.getInt(3) == 1;
            final String message = cur.getString(4);
            final String fileName = cur.getString(5);
            final String feedId = cur.getString(6);
            final String memberName = cur.getString(7);
            final String memberPhotoUrl = cur.getString(8);
            final String memberId = cur.getString(9);
            final ChatMessage chat = new ChatMessage(timeStr, itemType, boardType,
                    isShout, message, fileName, feedId, memberName,
                    memberPhotoUrl, memberId);
            chats.add(chat);
        }
        // The query returns rows newest first. This reorders them by ChatMessage's own ordering. An empty
        // cursor gives an empty list.
        Collections.sort(chats);
        return chats;
    }

    @Override
    public List<ChatMessage> readResult(SQLiteDatabase db, Cursor cur) {
        return readChats(db, cur);
    }

    @Override
    public boolean isWritable() {
        return false;
    }
}
