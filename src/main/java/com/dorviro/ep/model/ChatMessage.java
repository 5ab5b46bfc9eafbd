/*
 * Holds one chat entry, built either from raw fields or from a feed item, and sorts entries by
 * timestamp string in reverse order. The raw-field constructor packs the author's user ID, name
 * and photo URL into a new Member. The feed-item constructor uses the item's numeric type to
 * choose which subclass to cast to and which fields to copy. The itemType constants tag each entry
 * as my or another's text, my or another's photo, or one of four notice kinds.
 */
package com.dorviro.ep.model;

import com.dorviro.ep.response.Member;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.ui.chat.ChatNoticeItem;
import com.dorviro.ep.ui.chat.FeedItem;
import com.dorviro.ep.ui.chat.PhotoChatItem;
import com.dorviro.ep.ui.chat.PhotoItem;
import com.dorviro.ep.ui.chat.TextChatItem;
import com.dorviro.ep.ui.chat.TextItem;

public class ChatMessage implements Comparable<ChatMessage> {

  public static final int TYPE_CHAT_TEXT_ME = 1;
  public static final int TYPE_CHAT_TEXT_OTHER = 2;
  public static final int TYPE_CHAT_IMG_ME = 3;
  public static final int TYPE_CHAT_IMG_OTHER = 4;
  public static final int TYPE_CHAT_NOTICE_JOIN = 6;
  public static final int TYPE_CHAT_NOTICE_LEAVE = 7;
  public static final int TYPE_CHAT_NOTICE_HOST = 8;
  public static final int TYPE_CHAT_NOTICE_BOARD = 9;


  public int itemType;
  public long timestampLong;
  public String timestamp;
  public Member member;
  public String feedId;
  public String message;
  public String fileName;
  public String boardType;
  public boolean isShout;

  public ChatMessage(String timestamp, int itemType, String boardType, boolean isShout,
      String message,
      String fileName, String feedId, String name, String photoUrl, String userId) {
    this.timestamp = timestamp;
    // timestampLong is set only here; the feed-item constructor never assigns it, so it stays 0
    // for entries built from a FeedItem.
    timestampLong = AppSession.parseEpochSeconds(timestamp);
    this.itemType = itemType;
    this.boardType = boardType;
    this.isShout = isShout;
    this.message = message;
    this.fileName = fileName;
    this.feedId = feedId;

    // A Member is always created, so member is non-null even when userId, photoUrl and name are
    // all null.
    this.member = new Member();
    member.userId = userId;
    member.photoUrl = photoUrl;
    member.name = name;
  }


  public ChatMessage(FeedItem feedItem) {
    this.timestamp = feedItem.getTimestampStr();
    // The type number decides the cast, so an item whose actual subclass doesn't match its type
    // throws ClassCastException. Types 1 and 2 (mine) leave member null, while 3 and 4 take it
    // from the item. A type outside 0–4 leaves itemType at 0 and every field except timestamp
    // unset.
    switch (feedItem.getType()) {
      // text posted by me
      case 1: {
        itemType = TYPE_CHAT_TEXT_ME;
        TextItem item = (TextItem) feedItem;
        message = item.text.toString();
        isShout = item.shout;
        break;
      }

      // text posted by another member
      case 3: {
        itemType = TYPE_CHAT_TEXT_OTHER;
        TextChatItem item = (TextChatItem) feedItem;
        member = item.getMember();
        message = item.message.toString();
        isShout = item.isShout;
        break;
      }

      // photo posted by another member
      case 4: {
        itemType = TYPE_CHAT_IMG_OTHER;
        PhotoChatItem item = (PhotoChatItem) feedItem;
        fileName = item.fileName;
        member = item.getMember();
        break;
      }

      // photo posted by me
      case 2: {
        itemType = TYPE_CHAT_IMG_ME;
        PhotoItem item = (PhotoItem) feedItem;
        fileName = item.fileName;
        break;
      }

      // notice
      case 0: {
        ChatNoticeItem item = (ChatNoticeItem) feedItem;
        this.feedId = item.getFeedId();
        member = new Member();
        member.userId = item.userId;
        member.name = item.memberName;
        // The notice's response type picks one of the four notice constants, and only BOARD also
        // sets boardType. Any other response type leaves itemType at 0.
        switch (item.getResponseType()) {
          case JOIN:
            itemType = TYPE_CHAT_NOTICE_JOIN;
            break;
          case LEAVE:
            itemType = TYPE_CHAT_NOTICE_LEAVE;
            break;
          case HOST:
            itemType = TYPE_CHAT_NOTICE_HOST;
            break;
          case BOARD: {
            itemType = TYPE_CHAT_NOTICE_BOARD;
            boardType = item.type;
            this.feedId = item.getFeedId();
            break;
          }
        }
        break;
      }
    }
  }


  @Override
  public int compareTo(ChatMessage another) {
    // Negates String.compareTo, so sorting puts the lexicographically greatest timestamp first.
    // Comparison is by characters, not by number: "999" sorts before "1000" here. A null timestamp
    // on either side throws NullPointerException.
    return this.timestamp.compareTo(another.timestamp) * -1;
  }

  @Override
  public String toString() {
    return "ChatDTODB{" +
        "timestamp='" + timestamp + '\'' +
        ", timestampLong=" + timestampLong +
        ", itemType=" + itemType +
        ", boardType='" + boardType + '\'' +
        ", isShout=" + isShout +
        ", message='" + message + '\'' +
        ", fileName='" + fileName + '\'' +
        ", member=" + member +
        ", feedId='" + feedId + '\'' +
        '}';
  }
}
