package com.dorviro.ep.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.ep.model.ImageTarget;
import com.dorviro.ep.model.ProfileUpdate;
import com.dorviro.ep.model2.Group;

/**
 * The local cache as the jobs use it through DbManager: the group list, chat history,
 * notification counters, a group's remembered page and popup, and logout's reset.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

	@After
	public void logOut() {
		DbManager.resetDb();
	}

	/** What a new process of the app starts with: the database files, no in-memory copies. */
	private static void restartProcess() throws Exception {
		java.lang.reflect.Field groups = DbManager.class.getDeclaredField("cachedGroups");
		groups.setAccessible(true);
		groups.set(null, null);
		java.lang.reflect.Field targets = DbManager.class.getDeclaredField("targets");
		targets.setAccessible(true);
		((java.util.Map<?, ?>) targets.get(null)).clear();
		DbManager.groupNames.clear();
		DbManager.invitePopups.clear();
		DbManager.coverCount = -1;
	}

	private static ChatMessage chat(String ts, String text) {
		return new ChatMessage(ts, ChatMessage.TYPE_CHAT_TEXT_OTHER, null, false, text, null, null, "Ann", "http://p/a", "u1");
	}

	private static List<String> ids(List<Group> groups) {
		List<String> out = new ArrayList<String>();
		for (Group g : groups) {
			out.add(g.getId() + ":" + g.getGroupName());
		}
		return out;
	}

	private static List<String> texts(List<ChatMessage> chats) {
		List<String> out = new ArrayList<String>();
		for (ChatMessage c : chats) {
			out.add(c.message);
		}
		return out;
	}

	@Test
	public void groupsAreSavedAndReadBackInTheirOrder() throws Exception {
		DbManager.setGroups(Arrays.asList(new Group("7", "Work"), new Group("3", "Family"), new Group("9", "Club")));
		DbManager.addGroup(new Group("5", "Trip"));
		restartProcess();
		assertEquals(Arrays.asList("7:Work", "3:Family", "9:Club", "5:Trip"), ids(DbManager.getGroups()));
		assertEquals("Family", DbManager.getGroupName("3"));
		DbManager.setGroups(Arrays.asList(new Group("9", "Club"), new Group("7", "Work")));
		restartProcess();
		assertEquals(Arrays.asList("9:Club", "7:Work"), ids(DbManager.getGroups()));
		assertNull(DbManager.getGroupName("3"));
	}

	@Test
	public void chatsInsertedOneByOneAndInABatchReadBackByTimestamp() {
		DbManager.insertChatMessage("7", chat("1700000002.000000", "b"));
		DbManager.insertChatMessage("7", chat("1700000001.000000", "a"));
		ArrayList<ChatMessage> batch = new ArrayList<ChatMessage>();
		for (int i = 10; i < 65; i++) {
			batch.add(chat("17000000" + i + ".000000", "m" + i));
		}
		batch.add(chat("1700000002.000000", "again"));
		DbManager.insertChatMessages("7", batch);
		DbManager.insertChatMessage("8", chat("1700000099.000000", "other group"));

		assertEquals("1700000064.000000", DbManager.getEdgeTimestamp("7", true));
		assertEquals("1700000001.000000", DbManager.getEdgeTimestamp("7", false));
		List<ChatMessage> latest = DbManager.getChatHistory("7", null);
		assertEquals(50, latest.size());
		assertEquals("m64", latest.get(0).message);
		assertEquals("m15", latest.get(49).message);
		assertEquals("Ann", latest.get(0).member.name);
		assertEquals(Arrays.asList("m14", "m13", "m12", "m11", "m10", "b", "a"), texts(DbManager.getChatHistory("7", "1700000015.000000")));
		assertTrue(DbManager.getChatHistory("7", "1700000001.000000").isEmpty());
		assertNull(DbManager.getEdgeTimestamp("9", true));
	}

	@Test
	public void notificationCountersCountPerTagUntilTheTagIsCleared() throws Exception {
		assertEquals(1, DbManager.getGroupIndex("chat_7"));
		assertEquals(2, DbManager.getGroupIndex("chat_7"));
		assertEquals(1, DbManager.getGroupIndex("board_7"));
		NotificationHelper.postNotificationAsync(RuntimeEnvironment.getApplication(), "chat_7");
		waitFor(() -> rows("ep_noti_tag_id", "noti_tag = 'chat_7'") == 0);
		assertEquals(1, DbManager.getGroupIndex("chat_7"));
		assertEquals(2, DbManager.getGroupIndex("board_7"));
	}

	@Test
	public void aGroupsPageAndInvitePopupAreRememberedUntilTheGroupIsCleared() throws Exception {
		DbManager.setGroups(Arrays.asList(new Group("7", "Work")));
		DbManager.setTarget("7", "chat");
		DbManager.hideInvitePopup("7");
		DbManager.insertChatMessage("7", chat("1700000001.000000", "a"));
		waitFor(() -> rows("ep_group_frag", "group_id = '7'") > 0);
		restartProcess();
		assertEquals("chat", DbManager.getTarget("7", "board"));
		assertFalse(DbManager.isInvitePopupEnabled(RuntimeEnvironment.getApplication(), "7"));
		assertTrue(DbManager.isInvitePopupEnabled(RuntimeEnvironment.getApplication(), "8"));
		DbManager.clearGroup("7");
		restartProcess();
		assertEquals("board", DbManager.getTarget("7", "board"));
		assertTrue(DbManager.isInvitePopupEnabled(RuntimeEnvironment.getApplication(), "7"));
		assertNull(DbManager.getGroupName("7"));
		assertTrue(DbManager.getChatHistory("7", null).isEmpty());
	}

	@Test
	public void resetAtLogoutEmptiesEverythingThatWasCached() throws Exception {
		DbManager.setGroups(Arrays.asList(new Group("7", "Work")));
		DbManager.setTarget("7", "chat");
		DbManager.hideInvitePopup("7");
		assertFalse(DbManager.isInvitePopupEnabled(RuntimeEnvironment.getApplication(), "7"));
		DbManager.setGroupCovers(new String[] { "http://c/1", "http://c/2" });
		DbManager.insertChatMessage("7", chat("1700000001.000000", "a"));
		DbManager.getGroupIndex("chat_7");
		ProfileUpdate me = new ProfileUpdate();
		me.memberId = "u1";
		me.name = "Ann";
		DbManager.saveMemberInfo(me, ImageTarget.MEMBER_INFO);
		SQLiteDatabase contacts = new ContactDbHelper().getWritableDatabase();
		ContentValues contact = new ContentValues();
		contact.put("phone", "01012345678");
		contact.put("name", "Bob");
		contacts.insert(DbTable.CONTACTS.tableName, null, contact);
		contacts.close();
		assertEquals(2, DbManager.getCoverCount(RuntimeEnvironment.getApplication()));
		waitFor(() -> rows("ep_group_frag", "group_id = '7'") > 0);

		DbManager.resetDb();

		assertTrue(DbManager.getGroups().isEmpty());
		assertNull(DbManager.getGroupName("7"));
		assertEquals("board", DbManager.getTarget("7", "board"));
		assertTrue(DbManager.isInvitePopupEnabled(RuntimeEnvironment.getApplication(), "7"));
		assertEquals(0, DbManager.getCoverCount(RuntimeEnvironment.getApplication()));
		assertNull(DbManager.getCoverUrl(RuntimeEnvironment.getApplication(), 1));
		assertNull(DbManager.getEdgeTimestamp("7", true));
		assertNull(DbManager.getMemberInfo("u1"));
		assertEquals(1, DbManager.getGroupIndex("chat_7"));
		assertEquals(0, rows(DbTable.CONTACTS.tableName, null));
	}

	/** Waits (up to 5 s) for a write that the app makes on a thread of its own. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	/** Rows of a table, read from the database file that holds it. */
	private static long rows(String table, String where) {
		android.database.sqlite.SQLiteOpenHelper helper = table.startsWith("ep_noti") ? new NotiDbHelper()
				: table.startsWith("ep_contacts") ? new ContactDbHelper() : new GroupDbHelper();
		try {
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table, where);
		} finally {
			helper.close();
		}
	}
}
