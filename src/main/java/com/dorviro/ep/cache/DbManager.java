package com.dorviro.ep.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.ep.model.ImageTarget;
import com.dorviro.ep.model.ProfileUpdate;
import com.dorviro.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Static access to the cache databases. Each call opens a fresh helper and closes it afterwards.
 * In-memory maps keep group names, targets and popup flags, and a list keeps the groups.
 */
public class DbManager {
	static HashMap<String, String> groupNames = new HashMap<String, String>();

	static private ArrayList<Group> cachedGroups = null;
	private static HashMap<String, String> targets = new HashMap<String, String>();
	/**
	 * -1 means the count is unknown, so getCoverCount reads it from the database. CoverSaveTask
	 * sets this value when it saves covers.
	 */
	static int coverCount = -1;
	static final HashMap<String, Boolean> invitePopups = new HashMap<String, Boolean>();

	/**
	 * Retrieves the number of group covers.
	 * 
	 * @param context
	 * @return The number of available group covers.
	 */
	public synchronized static int getCoverCount(Context context) {
		return coverCount >= 0 ? coverCount : executeRead(context, new CoverCountQuery());
	}

	/**
	 * Closes the cursor, the database and then the helper, even when the task fails. Any error is
	 * logged and the method returns null, so callers must handle a null result.
	 */
	private static <T> T executeRead(Context context, DbReadTask<T> task) {
		T result = null;

		SQLiteDatabase db = null;
		Cursor cur = null;
		SQLiteOpenHelper helper = task.getHelper();

		try {
			if (task.isWritable()) {
				db = helper.getWritableDatabase();
			} else {
				db = helper.getReadableDatabase();
			}
			cur = task.query(context, db);
			result = task.readResult(db, cur);
		} catch (Throwable t) {
			Log.e("episode", "DBManager.executeReadDb:", t);
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			helper.close();
		}

		return result;
	}

	/**
	 * Retrieves the url for a group cover.
	 * 
	 * @param context
	 * @param pos
	 * @return The url, otherwise null.
	 */
	public static String getCoverUrl(Context context, final int pos) {
		return executeRead(context, new CoverQuery(pos));
	}

	/**
	 * Retrieves the name of a group.
	 * 
	 * @param group_id
	 * @return The name, otherwise null.
	 */
	public synchronized static String getGroupName(final String group_id) {
		if (group_id == null) {
			return null;
		} else if (groupNames.containsKey(group_id)) {
			return groupNames.get(group_id);
		} else {
			return executeRead(EpisodeApplication.getAppContext(), new GroupNameQuery(group_id));
		}
	}

	/**
	 * Retrieves the stored target for a group.
	 * 
	 * @param groupId
	 * @param defaultTarget
	 * @return The target, otherwise {@code defaultTarget}.
	 */
	public synchronized static String getTarget(final String groupId, final String defaultTarget) {
		// A blank cached value counts as a miss and is read again from the database.
		if (targets.containsKey(groupId) && !CommonUtil.isBlank(targets.get(groupId))) {
			return targets.get(groupId);
		} else {
			String val = executeRead(EpisodeApplication.getAppContext(), new TargetQuery(groupId, defaultTarget));
			if (CommonUtil.isBlank(val)) {
				val = defaultTarget;
			}
			// The resolved value is cached even when it is defaultTarget, so later calls with a
			// different default still get this first value.
			targets.put(groupId, val);
			return val;
		}
	}

	/**
	 * Retrieves an edge time of the edges of a group's chat history. This does
	 * not query the server.
	 * 
	 * @param groupId
	 * @param max
	 *            Whether to return the maximum or the minimum time. If false,
	 *            this returns the minimum timestamp.
	 * @return The timestamp, otherwise null if no history exists.
	 */
	public static String getEdgeTimestamp(final String groupId, final boolean max) {
		return groupId == null ? null : executeRead(EpisodeApplication.getAppContext(), new TimestampQuery(max, groupId));
	}

	/**
	 * Empties every table in all four databases but keeps their files and schemas, and drops the
	 * in-memory copies of them. An exception in one database skips the databases after it.
	 */
	public synchronized static void resetDb() {
		cachedGroups = null;
		groupNames.clear();
		targets.clear();
		invitePopups.clear();
		coverCount = -1;
		try {
			ContactDbHelper contactDbHelper = new ContactDbHelper();
			SQLiteDatabase contactDb = contactDbHelper.getWritableDatabase();
			clearTables(contactDb, DbTable.CONTACTS_NEW.tableName, DbTable.CONTACTS.tableName);

			GroupDbHelper groupDbHelper = new GroupDbHelper();
			SQLiteDatabase groupDb = groupDbHelper.getWritableDatabase();
			clearTables(groupDb, "ep_groups", "ep_group_inv_pop",
					"ep_group_frag", "ep_group_frag_noti");

			NotiDbHelper notiDbHelper = new NotiDbHelper();
			SQLiteDatabase notiDb = notiDbHelper.getWritableDatabase();
			clearTables(notiDb, "ep_noti_tag_id");

			CacheDbHelper cacheDbHelper = new CacheDbHelper();
			SQLiteDatabase cacheDb = cacheDbHelper.getWritableDatabase();
			clearTables(cacheDb, "ep_group_cover", "ep_chat_history",
					"ep_member_info");
		} catch (Throwable e) {
			Log.e("episode", "DBManager.resetDB:", e);
		}
	}

	/**
	 * A failing delete on one table is ignored and the transaction is still marked successful, so
	 * the other deletes commit. This method closes db itself.
	 */
	private static void clearTables(SQLiteDatabase db, String... tables) {
		db.beginTransaction();
		for (String table : tables) {
			try {
				db.delete(table, null, null);
			} catch (Throwable t) {
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * Replaces profile information in the local profile cache.
	 * 
	 * @param member
	 * @param bg
	 */
	public static void saveMemberInfo(final ProfileUpdate member, final ImageTarget bg) {
		executeWrite(new ProfileSaveTask(member, bg));
	}

	/**
	 * Inserts or updates a group in the local cache.
	 * 
	 * @param group
	 *            The group to be updated.
	 */
	public synchronized static void addGroup(final Group group) {
		if (group != null) {
			// Dropping the loaded list makes getGroups read all groups, including this one, from
			// the database later.
			if (cachedGroups != null) {
				// The stored row replaces any older entry for the same group.
				cachedGroups = null;
			}
			executeWrite(new GroupSaveTask(group));
		}
	}

	public static void insertChatMessage(final String groupId, final ChatMessage chat) {
		executeWrite(new ChatInsertTask(groupId, chat));
	}

	public static void insertChatMessages(final String groupId, final ArrayList<ChatMessage> chats) {
		executeWrite(new ChatBatchInsertTask(chats, groupId));
	}

	/**
	 * Resets the local set of groups.
	 * 
	 * @param groups
	 */
	public synchronized static void setGroups(final Collection<Group> groups) {
		// Copies the collection, so later changes to the caller's collection do not reach the
		// cache. A null collection throws here.
		cachedGroups = new ArrayList<Group>(groups);
		executeWrite(new GroupsSaveTask(groups));
	}

	/**
	 * Resets the local set of group covers to the given values.
	 * 
	 * @param serverCovers
	 */
	public synchronized static void setGroupCovers(final String[] serverCovers) {
		executeWrite(new CoverSaveTask(serverCovers));
	}

	/**
	 * Returns whether the invitation popup is enabled for a group.
	 * 
	 * @param context
	 * @param groupId
	 * @return false for a null group id, otherwise the cached or stored flag.
	 */
	public static boolean isInvitePopupEnabled(Context context, final String groupId) {
		// A null id gives false without a database read. A cached flag also skips the read.
		return groupId == null ? false : invitePopups.containsKey(groupId) ? invitePopups.get(groupId) : executeRead(context, new InvitePopupQuery(
				groupId));
	}

	public synchronized static int getGroupIndex(final String groupId) {
		return executeRead(EpisodeApplication.getAppContext(), new GroupIndexQuery(groupId));
	}

	/**
	 * Returns the list of cached groups. This information is cached in memory
	 * after being read from the database.
	 * 
	 * @return An ArrayList (of Groups) containing the cached information.
	 */
	public synchronized static ArrayList<Group> getGroups() {
		if (cachedGroups == null) {
			cachedGroups = loadGroups();
		}
		// Returns a copy, so callers cannot change the cached list.
		return new ArrayList<Group>(cachedGroups);
	}

	/**
	 * Errors are logged and swallowed. The database and the helper are always closed.
	 */
	private static void executeWrite(DbWriteTask task) {
		final SQLiteOpenHelper helper = task.getHelper();
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			task.execute(db);
		} catch (Throwable e) {
			Log.e("episode", "DBManager.executeWriteDb:", e);
		} finally {
			if (db != null) {
				db.close();
			}
			helper.close();
		}
	}

	/**
	 * Sets the target for a group.
	 * 
	 * @param groupId
	 * @param target
	 */
	public synchronized static void setTarget(final String groupId, final String target) {
		targets.put(groupId, target);
		// The stored value is written by TargetSaveTask on a separate thread and may land after
		// this method returns.
		new Thread(new TargetSaveTask(groupId, target)).start();
	}

	/**
	 * Deleting first leaves at most one row per group id. The caller owns db and any transaction
	 * around it.
	 */
	static void replaceTarget(final String groupId, final String target, final SQLiteDatabase db) {
		db.delete("ep_group_frag", "group_id = ?", new String[] { groupId });

		final ContentValues values = new ContentValues();
		values.put("group_id", groupId);
		values.put("target", target);
		db.insert("ep_group_frag", null, values);
	}

	/**
	 * Converts the given ChatMessage into a set of values for the chats DB table.
	 * 
	 * @param groupId
	 * @param chat
	 * @return The values for one row.
	 */
	static ContentValues toContentValues(final String groupId, final ChatMessage chat) {
		// When chat.member is null, the member columns are left unset and stored as NULL.
		final ContentValues values = new ContentValues();
		values.put("group_id", groupId);
		// timestamp_str is the primary key, so a chat whose timestamp already exists is not
		// inserted.
		values.put("timestamp_str", chat.timestamp);
		values.put("item_type", chat.itemType);
		values.put("item_board_type", chat.boardType);
		values.put("is_shout", chat.isShout);
		values.put("message", chat.message);
		values.put("filename", chat.fileName);
		values.put("feed_id", chat.feedId);
		if (chat.member != null) {
			values.put("member_name", chat.member.name);
			values.put("member_photo_url", chat.member.photoUrl);
			values.put("member_id", chat.member.userId);
		}
		return values;
	}

	/**
	 * The order must match the cursor indexes used in ChatHistoryQuery.readChats.
	 */
	final static String[] chatColumns = { "timestamp_str", "item_type", "item_board_type", "is_shout",
			"message", "filename", "feed_id", "member_name", "member_photo_url", "member_id" };

	/**
	 * Retrieves the next 50 chat messages for the group from the cache. If the
	 * time is blank, retrieves the latest messages.
	 * 
	 * @param groupId
	 * @param timestamp
	 *            The beginning timestamp. Can be null.
	 * @return A list of the messages, empty if this device does not have these
	 *         chats cached.
	 */
	public static List<ChatMessage> getChatHistory(final String groupId, final String timestamp) {
		return executeRead(EpisodeApplication.getAppContext(), new ChatHistoryQuery(timestamp, groupId));
	}

	/**
	 * Clears only the two contact tables.
	 */
	public static void resetContactDb() {
		try {
			ContactDbHelper contactDbHelper = new ContactDbHelper();
			SQLiteDatabase contactDb = contactDbHelper.getWritableDatabase();
			clearTables(contactDb, DbTable.CONTACTS_NEW.tableName, DbTable.CONTACTS.tableName);
		} catch (Throwable e) {
			Log.e("episode", "DBManager.resetDB:", e);
		}
	}

	/**
	 * Deletes the information from a group from the cache.
	 * 
	 * @param groupId
	 */
	public synchronized static void clearGroup(final String groupId) {
		executeWrite(new GroupClearTask(groupId));
	}

	/**
	 * Stops future invitation popups for the group.
	 * 
	 * @param groupId
	 */
	public static void hideInvitePopup(final String groupId) {
		// Dropping the cached flag makes the next check read the stored value again.
		invitePopups.remove(groupId);
		executeWrite(new InvitePopupWriteTask(groupId));
	}

	public static ProfileUpdate getMemberInfo(String memberId) {
		return executeRead(EpisodeApplication.getAppContext(), new MemberInfoQuery(memberId));
	}

	/**
	 * A failed read gives an empty list, never null, so getGroups can cache the result.
	 */
	private static ArrayList<Group> loadGroups() {
		final ArrayList<Group> groups = executeRead(EpisodeApplication.getAppContext(), new GroupsQuery());
		return groups == null ? new ArrayList<Group>() : groups;
	}

}
