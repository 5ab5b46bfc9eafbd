package com.dorviro.ep.chat;

import static com.dorviro.ep.AppRun.server;
import static com.dorviro.ep.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviro.ep.AppRun;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.group.ChatPhotoConfirm;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.group.board.FeedPhotoViewActivity;
import com.dorviro.ep.activity.group.board.PostPhotoActivity;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.request.AuthRequest;
import com.dorviro.ep.request.ChatRequest;
import com.dorviro.ep.request.Request;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.ChatResponse;
import com.dorviro.ep.response.PhotoResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.ResponseParser;
import com.dorviro.ep.response.ResponseType;
import com.dorviro.ep.ui.chat.ItemFactory;
import com.dorviro.stub.server.StubServer;
import com.google.gson.Gson;

/**
 * Group chat: the app's chat screen of a logged-in member, opened as the group list opens
 * it, against the stand-in's chat port; the other member of the room is a second ChatClient.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

	private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1000000);

	private StubServer server;
	private String n, ann, bob, annDevice, bobDevice, annId, bobId, groupId;
	private final List<ChatClient> others = new ArrayList<ChatClient>();

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	@Before
	public void room() throws Exception {
		server = server();
		n = "c" + SEQ.incrementAndGet();
		ann = "ann" + n + "@x.org";
		bob = "bob" + n + "@x.org";
		Map<?, ?> a = post("/create_user", "signup_route", "EMAIL", "name", "Ann " + n, "email", ann, "password", "pw");
		Map<?, ?> b = post("/create_user", "signup_route", "EMAIL", "name", "Bob " + n, "email", bob, "password", "pw");
		annDevice = (String) a.get("device_id");
		bobDevice = (String) b.get("device_id");
		annId = (String) a.get("user_id");
		bobId = (String) b.get("user_id");
		groupId = (String) post("/create_group", "device_id", annDevice, "group_name", "Room " + n).get("group_id");
		post("/invite_friends", "device_id", annDevice, "type", "FRIEND", "group_id", groupId, "invite_friends[]", bobId);
		AppSession.logoutWithData(RuntimeEnvironment.getApplication(), AccountApi.login(ann, "pw"), false);
	}

	@org.junit.After
	public void leave() {
		for (ChatClient c : others) {
			c.finish();
		}
	}

	/** The room's history arrives with the auth reply; reopened, the chat shows the cache and asks only for what is newer. */
	@Test
	public void chatShowsTheRoomHistoryAndReopensOnTheCacheAskingOnlyForNewerMessages() throws Exception {
		ChatClient bobChat = member(bobDevice, new ArrayList<Object>());
		say(bobChat, "before Ann came");
		ActivityController<GroupMain> c = openChat();
		settle(3000, () -> rows(c.get()).contains("before Ann came"));
		List<String> rows = rows(c.get());
		assertTrue(rows.toString(), rows.contains("Bob " + n + " joined the group."));
		assertTrue(rows.toString(), rows.indexOf("Bob " + n) < rows.indexOf("before Ann came"));
		View list = c.get().findViewById(R.id.chat_lv);
		assertTrue("the list has the room", list.getHeight() > ((View) list.getParent()).getHeight() / 2);
		c.pause().stop().destroy();

		say(bobChat, "while Ann was away");
		ActivityController<GroupMain> again = openChat();
		settle(3000, () -> rows(again.get()).contains("while Ann was away"));
		rows = rows(again.get());
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "before Ann came"));
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "while Ann was away"));
		assertTrue(rows.toString(), rows.indexOf("before Ann came") < rows.indexOf("while Ann was away"));
	}

	/** A page older than the auth reply's 100 messages comes from /read_chat when the list is scrolled to its top. */
	@Test
	public void scrollingToTheTopLoadsOlderMessagesFromTheServer() throws Exception {
		ChatClient bobChat = member(bobDevice, new ArrayList<Object>());
		for (int i = 0; i < 104; i++) {
			say(bobChat, "m" + i);
		}
		settle(10000, () -> newest().contains("m103"));
		ActivityController<GroupMain> c = openChat();
		ListView list = (ListView) c.get().findViewById(R.id.chat_lv);
		settle(3000, () -> rows(c.get()).contains("m103"));
		assertFalse(rows(c.get()).contains("m3"));
		list.setSelection(0);
		settle(5000, () -> rows(c.get()).contains("m0"));
		List<String> rows = rows(c.get());
		assertTrue(rows.toString(), rows.indexOf("Bob " + n + " joined the group.") < rows.indexOf("m0"));
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "m4"));
		assertEquals(0, list.getHeaderViewsCount());
	}

	/** Two members in one room each see the other's message and no echo of their own; the ack stores the sent one. */
	@Test
	public void twoMembersSeeEachOthersMessagesAndNoEchoOfTheirOwn() throws Exception {
		List<Object> bobGot = new ArrayList<Object>();
		ChatClient bobChat = member(bobDevice, bobGot);
		GroupMain main = openChat().get();
		type(main, "hello Bob");
		settle(3000, () -> messages(bobGot).contains("hello Bob"));
		say(bobChat, "hello Ann");
		settle(3000, () -> rows(main).contains("hello Ann"));
		settle(1000, () -> false);

		List<String> rows = rows(main);
		assertEquals(rows.toString(), 1, Collections.frequency(rows, "hello Bob"));
		assertTrue(rows.toString(), rows.indexOf("Bob " + n) == rows.indexOf("hello Ann") - 2);
		assertEquals(Collections.singletonList("hello Bob"), messages(bobGot));
		assertEquals("", ((EditText) main.findViewById(R.id.chat_et)).getText().toString());
		boolean stored = false;
		for (ChatMessage m : DbManager.getChatHistory(groupId, null)) {
			stored |= "hello Bob".equals(m.message) && m.itemType == ChatMessage.TYPE_CHAT_TEXT_ME;
		}
		assertTrue("the confirmed message is in the cache", stored);
	}

	/** The shout toggle sends one shout and falls back to plain chat. */
	@Test
	public void aShoutGoesOutAsAShoutAndTheToggleResets() throws Exception {
		List<Object> bobGot = new ArrayList<Object>();
		member(bobDevice, bobGot);
		GroupMain main = openChat().get();
		View shout = main.findViewById(R.id.shout_btn);
		shout.performClick();
		assertTrue(shout.isSelected());
		type(main, "LISTEN");
		assertFalse(shout.isSelected());
		type(main, "thanks");
		settle(3000, () -> messages(bobGot).size() == 2);
		assertEquals(ResponseType.SHOUT, ((Response) last(bobGot, "LISTEN")).getResponseType());
		assertEquals(ResponseType.CHAT, ((Response) last(bobGot, "thanks")).getResponseType());
	}

	/** A send lost with the connection is marked failed; after the reconnect its retry goes out once. */
	@Test
	public void aSendLostWithTheConnectionIsMarkedFailedAndRetried() throws Exception {
		List<Object> bobGot = new ArrayList<Object>();
		member(bobDevice, bobGot);
		GroupMain main = openChat().get();
		server.loseNextChatCommand();
		type(main, "are you there");
		settle(3000, () -> findByText(main, "Retry") != null);
		assertTrue(messages(bobGot).isEmpty());

		idle(2000);
		settle(5000, () -> connected(main));
		findByText(main, "Retry").performClick();
		settle(3000, () -> messages(bobGot).contains("are you there"));
		settle(500, () -> false);
		assertEquals(Collections.singletonList("are you there"), messages(bobGot));
		assertEquals(null, findByText(main, "Retry"));
		assertEquals(1, Collections.frequency(rows(main), "are you there"));
	}

	/**
	 * The stand-in drops the connection. A message sent before the page knows it, and its
	 * retry while the chat is down, wait marked failed; Send follows the connection; once the chat
	 * is back the retry goes out once.
	 */
	@Test
	public void aMessageSentOrRetriedWhileTheChatIsDownWaitsForTheReconnect() throws Exception {
		List<Object> bobGot = new ArrayList<Object>();
		member(bobDevice, bobGot);
		GroupMain main = openChat().get();
		server.dropChat(annId);
		for (long end = System.currentTimeMillis() + 3000; connected(main) && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
		type(main, "while down");
		settle(3000, () -> !sendButton(main).isEnabled() && findByText(main, "Retry") != null);
		assertFalse(sendButton(main).isEnabled());
		findByText(main, "Retry").performClick();
		settle(500, () -> false);
		assertEquals(1, Collections.frequency(rows(main), "while down"));
		assertTrue(rows(main).contains("Retry"));

		idle(2000);
		settle(5000, () -> sendButton(main).isEnabled());
		assertTrue(messages(bobGot).isEmpty());
		findByText(main, "Retry").performClick();
		settle(3000, () -> messages(bobGot).contains("while down"));
		settle(500, () -> false);
		assertEquals(Collections.singletonList("while down"), messages(bobGot));
		assertEquals(null, findByText(main, "Retry"));
		assertEquals(1, Collections.frequency(rows(main), "while down"));
	}

	/** Reset as a closed chat screen resets it, a client hears nothing of its connection's end: no listener call fails on the way. */
	@Test
	public void aResetClientTakesItsDroppedConnectionWithoutError() throws Exception {
		ChatClient bobChat = member(bobDevice, new ArrayList<Object>());
		final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
		bobChat.channel.getPipeline().addFirst("probe", new org.jboss.netty.channel.SimpleChannelUpstreamHandler() {
			@Override
			public void handleUpstream(org.jboss.netty.channel.ChannelHandlerContext ctx, org.jboss.netty.channel.ChannelEvent e) throws Exception {
				events.add(e instanceof org.jboss.netty.channel.ExceptionEvent ? ((org.jboss.netty.channel.ExceptionEvent) e).getCause() : e.toString());
				super.handleUpstream(ctx, e);
			}
		});
		bobChat.reset();
		server.dropChat(bobId);
		settle(3000, () -> events.toString().contains("CLOSED"));
		assertTrue(events.toString(), events.toString().contains("DISCONNECTED"));
		for (Object e : events) {
			assertFalse(events.toString(), e instanceof Throwable);
		}
	}

	/** A photo picked from the library, confirmed with "send to board too", reaches the room and the board; tapped, it opens. */
	@Test
	public void aPhotoPickedFromTheLibraryGoesToTheRoomAndTheBoard() throws Exception {
		List<Object> bobGot = new ArrayList<Object>();
		member(bobDevice, bobGot);
		GroupMain main = openChat().get();
		pickPhoto(main, R.id.menu_chat_photo_send_board_ok);
		settle(5000, () -> photos(bobGot).size() == 1);
		String file = photos(bobGot).get(0);
		Map<?, ?> feed = (Map<?, ?>) ((List<?>) post("/read_board", "device_id", bobDevice, "group_id", groupId).get("feeds")).get(0);
		assertEquals(Collections.singletonList(file), feed.get("photos"));

		View photo = ((View) main.findViewById(R.id.row_loading_v).getParent()).findViewById(R.id.row_iv);
		assertEquals(null, findByText(main, "Retry"));
		photo.performClick();
		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(file, viewer.getStringExtra("photo"));
	}

	/** A photo uploaded but lost on its way to the room is marked failed; its retry sends it again, without uploading it again. */
	@Test
	public void aPhotoLostOnItsWayToTheRoomIsRetried() throws Exception {
		List<Object> bobGot = new ArrayList<Object>();
		member(bobDevice, bobGot);
		GroupMain main = openChat().get();
		server.loseNextChatCommand();
		pickPhoto(main, R.id.menu_chat_photo_send_bard_no);
		settle(5000, () -> findByText(main, "Retry") != null);
		assertTrue(photos(bobGot).isEmpty());

		idle(2000);
		settle(5000, () -> connected(main));
		findByText(main, "Retry").performClick();
		settle(5000, () -> photos(bobGot).size() == 1);
		settle(500, () -> false);
		assertEquals(1, photos(bobGot).size());
		assertEquals(null, findByText(main, "Retry"));
		ListView list = (ListView) main.findViewById(R.id.chat_lv);
		assertEquals(2, list.getCount() - list.getHeaderViewsCount());
		assertTrue(((List<?>) post("/read_board", "device_id", bobDevice, "group_id", groupId).get("feeds")).isEmpty());
	}

	/** A long press copies a message; a member's picture or join notice opens the profile; a board notice opens the post. */
	@Test
	public void chatItemsCopyTheirTextAndOpenTheProfileOrThePost() throws Exception {
		ChatClient bobChat = member(bobDevice, new ArrayList<Object>());
		GroupMain main = openChat().get();
		say(bobChat, "see my post");
		String feedId = (String) post("/create_feed", "device_id", bobDevice, "group_id", groupId, "type", "POST", "text", "a post").get("feed_id");
		settle(3000, () -> findByText(main, "Bob " + n + " wrote a new post.") != null);

		findByText(main, "see my post").performLongClick();
		assertEquals("see my post", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());

		((View) findByText(main, "see my post").getParent()).findViewById(R.id.row_iv).performClick();
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(MemberProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(bobId, profile.getStringExtra("user_id"));

		row(main, "Bob " + n + " joined the group.").findViewById(R.id.row_notice_container).performClick();
		assertEquals(bobId, shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));

		row(main, "Bob " + n + " wrote a new post.").findViewById(R.id.row_notice_container).performClick();
		Intent feed = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedDetail.class.getName(), feed.getComponent().getClassName());
		assertEquals(feedId, feed.getStringExtra("feed_id"));
	}

	/** A board notice of a type the app does not know, live or from the room's history, shows no text instead of failing. */
	@Test
	public void aBoardNoticeOfAnUnknownTypeShowsNoText() {
		Response live = ResponseParser.parseJson(new Gson(),
				"{\"timestamp\":\"1400000000\",\"command\":\"board\",\"args\":{\"type\":\"video\",\"from\":\"" + bobId + "\"}}");
		live.member = live.generateTargetMember(); // as the chat client resolves it
		assertFalse(ItemFactory.fromResponse(live).isSelectable());
		ChatMessage kept = new ChatMessage("1400000000", ChatMessage.TYPE_CHAT_NOTICE_BOARD, "video", false, null, null, "9", "Bob", null, bobId);
		assertFalse(ItemFactory.fromStored(kept).isSelectable());
	}

	/**
	 * The photo button, "Choose from library", the picture from the device's media store, the
	 * confirm screen's board choice and OK, each result handed back as the host hands it.
	 */
	private static void pickPhoto(GroupMain main, int boardChoice) throws Exception {
		main.findViewById(R.id.photo_btn).performClick();
		settle(500, () -> false);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		IntentForResult post = shadowOf(main).getNextStartedActivityForResult();
		File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
		Gallery.path = pic.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		PostPhotoActivity picker = Robolectric.buildActivity(PostPhotoActivity.class, post.intent).setup().get();
		IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
		shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult confirm = shadowOf(picker).getNextStartedActivityForResult();
		ChatPhotoConfirm confirmScreen = Robolectric.buildActivity(ChatPhotoConfirm.class, confirm.intent).setup().get();
		assertTrue(shadowOf(confirmScreen).clickMenuItem(boardChoice));
		assertTrue(shadowOf(confirmScreen).clickMenuItem(R.id.menu_chat_photo_ok));
		shadowOf(picker).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(confirmScreen).getResultIntent());
		shadowOf(main).receiveResult(post.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
	}

	/** The file names of the chat photos a member received. */
	private static List<String> photos(List<Object> got) {
		List<String> out = new ArrayList<String>();
		synchronized (got) {
			for (Object o : got) {
				if (o instanceof PhotoResponse) {
					out.add(((PhotoResponse) o).filename);
				}
			}
		}
		return out;
	}

	/** The media store of the device: one picture. */
	public static class Gallery extends android.content.ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
			c.addRow(new Object[] { path, 0 });
			return c;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/png";
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// ---- helpers -------------------------------------------------------------------------------

	/** Opens the group as the group list does (chat tab) and waits until the chat is authenticated. */
	private ActivityController<GroupMain> openChat() throws Exception {
		Group group = null;
		for (Group g : GroupFeedApi.readMyGroups().getGroups()) {
			if (g.getId().equals(groupId)) {
				group = g;
			}
		}
		DbManager.setTarget(group.getId(), "chat");
		ActivityController<GroupMain> c = Robolectric.buildActivity(GroupMain.class,
				GroupMain.createIntent(RuntimeEnvironment.getApplication(), group.getId(), group.getGroupName()).putExtra("group", group)).setup();
		assertEquals("no Retry while the chat connects", null, findByText(c.get(), "Retry"));
		c.windowFocusChanged(true);
		final ListView list = (ListView) c.get().findViewById(R.id.chat_lv);
		settle(5000, () -> list.getCount() > list.getHeaderViewsCount());
		return c;
	}

	private static void say(ChatClient c, String text) throws Exception {
		ChatRequest r = new ChatRequest();
		r.message = text;
		c.send(r);
	}

	/** The texts of the chat messages a member received. */
	private static List<String> messages(List<Object> got) {
		List<String> out = new ArrayList<String>();
		synchronized (got) {
			for (Object o : got) {
				if (o instanceof ChatResponse && !(o instanceof PhotoResponse)) {
					out.add(((ChatResponse) o).message);
				}
			}
		}
		return out;
	}

	private static Object last(List<Object> got, String text) {
		Object found = null;
		synchronized (got) {
			for (Object o : got) {
				if (o instanceof ChatResponse && text.equals(((ChatResponse) o).message)) {
					found = o;
				}
			}
		}
		return found;
	}

	/** What the chat list shows, row after row (each row as it is drawn when scrolled to). */
	private static List<String> rows(GroupMain main) {
		ListView list = (ListView) main.findViewById(R.id.chat_lv);
		List<String> out = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			drawn(list.getAdapter().getView(i, null, list), out);
		}
		return out;
	}

	private static void drawn(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				drawn(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The room's newest entry as /read_chat gives it. */
	private String newest() {
		try {
			return post("/read_chat", "device_id", bobDevice, "chatroom_id", groupId, "limit", "1").toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the screen's chat client is connected and authenticated again. */
	private static boolean connected(GroupMain main) {
		try {
			Object chat = main.getSupportFragmentManager().findFragmentByTag("group_main_chat");
			java.lang.reflect.Field f = chat.getClass().getDeclaredField("chatClient");
			f.setAccessible(true);
			ChatClient client = (ChatClient) f.get(chat);
			return client.isConnected() && client.isAuthenticated();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static View sendButton(GroupMain main) {
		return main.findViewById(R.id.send_btn);
	}

	private static void type(GroupMain main, String text) {
		((EditText) main.findViewById(R.id.chat_et)).setText(text);
		sendButton(main).performClick();
	}

	/** The other member of the room: a chat client of its own that records what it receives. */
	private ChatClient member(String deviceId, final List<Object> got) throws InterruptedException {
		final ChatClient c = new ChatClient(server.chatHost(), server.chatPort(), new AuthRequest(deviceId, groupId), new ChatListener() {
			public void onConnected() {
			}

			public void onCommandSent(Request cmd, int seq) {
			}

			public void onAuthenticated(AuthResponse res) {
			}

			public void onMessage(Response res) {
				synchronized (got) {
					got.add(res);
				}
			}

			public void onDisconnected(Exception e) {
			}

			public void onError(Throwable t) {
			}

			public void onUnauthorized() {
			}

			public void onBadRequest() {
			}

			public void onFinished() {
			}
		});
		others.add(c);
		new Thread(c).start();
		settle(5000, () -> c.isAuthenticated());
		return c;
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	private Map<?, ?> post(String path, Object... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
		}
	}

	/** The chat row that shows the text, made by the list's adapter as the list makes it. */
	private static View row(Activity main, String text) {
		android.widget.ListView chat = (android.widget.ListView) main.findViewById(R.id.chat_lv);
		for (int i = 0; i < chat.getAdapter().getCount(); i++) {
			View row = chat.getAdapter().getView(i, null, chat);
			if (shows(row, text)) {
				return row;
			}
		}
		return null;
	}

	private static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static View findByText(Activity main, String text) {
		List<View> found = new ArrayList<View>();
		collect(main.getWindow().getDecorView(), new ArrayList<String>(), v -> {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				found.add(v);
			}
		});
		return found.isEmpty() ? null : found.get(0);
	}

	private static void collect(View v, List<String> out, java.util.function.Consumer<View> visit) {
		if (!v.isShown()) {
			return;
		}
		if (visit != null) {
			visit.accept(v);
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out, visit);
			}
		}
	}
}
