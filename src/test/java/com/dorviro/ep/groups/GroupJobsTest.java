package com.dorviro.ep.groups;

import static com.dorviro.ep.AppRun.server;
import static com.dorviro.ep.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.EpisodeWeb;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.ShortcutGateway;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.activity.group.CreateGroup;
import com.dorviro.ep.activity.group.GroupCoverPresetSelectOnCreate;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.GroupMemberInvite;
import com.dorviro.ep.activity.group.GroupMemberList;
import com.dorviro.ep.activity.group.GroupSetting;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.activity.signup.ConnectionMain;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.api.PhotoUploadApi;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.service.BackRequestData;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.service.RequestType;
import com.dorviro.ep.task.LoginTask;
import com.dorviro.ep.ui.profile.MemberSelectFragment;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The group jobs, each from where the user starts it (launcher, hub, group
 * list, group screen and its menu), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	private static int users;

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (tasks talk to the stand-in on their threads). */
	private static void settle(BooleanSupplier done) throws Exception {
		AppRun.settle(5000, done);
		ShadowLooper.idleMainLooper();
	}

	private static Intent nextIntent() {
		return shadowOf(app()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static <A extends Activity> ActivityController<A> open(Intent intent) throws Exception {
		assertNotNull("an activity was started", intent);
		return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	/** The screen that the app started last; the screen under it goes to the back. */
	private static <A extends Activity> ActivityController<A> next(ActivityController<?> under) throws Exception {
		Intent intent = nextIntent();
		under.pause().stop();
		return open(intent);
	}

	private static void back(ActivityController<?> screen) {
		screen.restart().resume();
	}

	/** The called screen's result handed back to its caller, which comes to the front again. */
	private static void result(ActivityController<?> caller, ActivityController<?> called) {
		shadowOf(caller.get()).receiveResult(called.getIntent(), shadowOf(called.get()).getResultCode(),
				shadowOf(called.get()).getResultIntent());
		back(caller);
	}

	/** The options menu that the window made and keeps (the action bar shows it). */
	private static Menu windowMenu(Activity a) {
		ShadowLooper.idleMainLooper();
		try {
			Method state = a.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
			state.setAccessible(true);
			Object panel = state.invoke(a.getWindow(), Window.FEATURE_OPTIONS_PANEL, false);
			Field menu = panel.getClass().getDeclaredField("menu");
			menu.setAccessible(true);
			return (Menu) menu.get(panel);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Picks the menu item (also one in a submenu), as a tap on it does. */
	private static void menu(Activity a, int id) {
		assertTrue("menu item shown", hasItem(a, id));
		windowMenu(a).performIdentifierAction(id, 0);
		ShadowLooper.idleMainLooper();
	}

	private static boolean hasItem(Activity a, int id) {
		MenuItem item = windowMenu(a).findItem(id);
		return item != null && item.isVisible() && item.isEnabled();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(String message) {
		assertEquals(message, shadowOf(dialog()).getMessage().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A form post to the stand-in, as the user of the session (setup and checks). */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> post(String deviceId, String path, String... kv) {
		try {
			StringBuilder body = new StringBuilder("device_id=" + deviceId);
			for (int i = 0; i < kv.length; i += 2) {
				body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ep.server").split(",")[0] + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			assertEquals(path, 200, c.getResponseCode());
			return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), Map.class);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	private static String me() {
		return AppPrefs.getStringPref(app(), "ep_device_id");
	}

	/** A user of the app, signed up on the stand-in (e-mail: name and number). */
	private static AuthResponse user(String name) {
		SignupInfo info = new SignupInfo();
		info.setName(name);
		info.setEmail(name + (++users) + "@mail.test");
		info.setPasswd("secret1");
		return AccountApi.createUser(info);
	}

	/** A new user, logged in through the app's own login task; returns the user id. */
	private static String login(String name) throws Exception {
		String id = user(name).getUserId();
		new LoginTask(app(), name + users + "@mail.test", "secret1").execute();
		settle(() -> AppPrefs.isLoggedIn(app()));
		assertTrue(AppPrefs.isLoggedIn(app()));
		return id;
	}

	/** A group of the host (by session), with the users of the ids as members. */
	private static String group(String host, String name, String... memberIds) throws Exception {
		String id = (String) post(host, "/create_group", "group_name", name).get("group_id");
		for (String m : memberIds) {
			post(host, "/invite_friends", "group_id", id, "type", "FRIEND", "invite_friends[]", m);
		}
		return id;
	}

	@SuppressWarnings("unchecked")
	private static String members(String device, String groupId) throws Exception {
		StringBuilder out = new StringBuilder();
		for (Map<String, Object> m : (List<Map<String, Object>>) post(device, "/read_group_members", "group_id", groupId).get("members")) {
			out.append(m.get("name")).append(' ');
		}
		return out.toString().trim();
	}

	/** The group as the stand-in lists it for the user; null when the user is not in it. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> groupOf(String device, String groupId) throws Exception {
		for (Map<String, Object> g : (List<Map<String, Object>>) post(device, "/read_my_groups").get("groups")) {
			if (groupId == null || g.get("id").equals(groupId)) {
				return g;
			}
		}
		return null;
	}

	private static Map<String, Object> setting(String groupId) {
		return post(me(), "/read_group_setting", "group_id", groupId, "simple_view", "TRUE");
	}

	/** Launcher → Splash → home hub, whose group list has loaded (coach marks seen before). */
	private static ActivityController<Gateway> hub() throws Exception {
		AppPrefs.consumeTutorialFlag(app(), TutorialPage.GROUP_LIST);
		AppPrefs.consumeTutorialFlag(app(), TutorialPage.GROUP_MAIN);
		AppRun.launch();
		AppRun.idle(1000L);
		ActivityController<Gateway> hub = open(nextIntent());
		settle(() -> listShown(hub.get()));
		return hub;
	}

	private static boolean listShown(Activity hub) {
		return hub.findViewById(16711683).getVisibility() == View.VISIBLE;
	}

	/** Shown with a size, so it can be seen and tapped. */
	private static boolean shown(View v) {
		return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
	}

	/** The row of a list that shows the name, or null. */
	private static View row(ListView lv, String name) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView tv = (TextView) lv.getChildAt(i).findViewById(R.id.row_tv);
			if (tv != null && tv.getText().toString().equals(name)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/** The hub's row of the group, or null; a row below the screen is scrolled to in later calls. */
	private static View row(Activity hub, String name) {
		ListView lv = (ListView) hub.findViewById(android.R.id.list);
		View row = row(lv, name);
		if (row == null && lv.getCount() > 0) {
			lv.setSelection((lv.getLastVisiblePosition() + 1) % lv.getCount());
		}
		return row;
	}

	private static void clickRow(ListView lv, String name) {
		View row = row(lv, name);
		lv.performItemClick(row, lv.getPositionForView(row), 0);
	}

	private static ListView list(View pullToRefresh) {
		return ((PullToRefreshListView) pullToRefresh.findViewById(R.id.complv_lv)).getRefreshableView();
	}

	/** The group screen, opened from its row in the hub's list. */
	private static ActivityController<GroupMain> open(ActivityController<Gateway> hub, String name) throws Exception {
		settle(() -> row(hub.get(), name) != null);
		row(hub.get(), name).findViewById(R.id.row_tv).performClick();
		ActivityController<GroupMain> main = next(hub);
		long end = System.currentTimeMillis() + 1500;   // its board and settings load
		settle(() -> System.currentTimeMillis() > end);
		return main;
	}

	/** Picks the invite item of the bar that a selection shows (its action mode). */
	private static void inviteSelected(FragmentActivity a) throws Exception {
		Field f = MemberSelectFragment.class.getDeclaredField("actionMode");
		f.setAccessible(true);
		ActionMode mode = (ActionMode) f.get(a.getSupportFragmentManager().findFragmentByTag("frag_base_main"));
		assertTrue(mode.getMenu().performIdentifierAction(R.id.menu_add_friends, 0));
		settle(() -> toast() != null || a.getSupportFragmentManager().findFragmentByTag("frag_diag") != null);
	}

	private static ListView inviteList(Activity invite, int count) throws Exception {
		ListView lv = (ListView) invite.findViewById(android.R.id.list);
		settle(() -> lv.getAdapter().getCount() == count);
		return lv;
	}

	/** A picture in the file, as a camera leaves it. */
	private static File png(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(240, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The device's media scanner, which (on this host) a camera request asks to scan its file. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		// @formatter:off
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		// @formatter:on
	}

	/** An app installed beside this one, with an activity for the intent filter. */
	private static void install(String pkg, IntentFilter filter) {
		ComponentName c = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(c, filter);
	}

	@Before
	public void freshStart() throws Exception {
		server();
	}

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	// ---- coach marks, group list -------------------------------------------------------

	@Test
	public void coachMarksShowOnceOverTheGroupListThenTheWelcomePagerOffersAGroup() throws Exception {
		login("Ann");
		AppRun.launch();
		AppRun.idle(1000L);
		ActivityController<Gateway> hub = open(nextIntent());
		ActivityController<TutorialActivity> marks = next(hub);
		assertEquals(TutorialPage.GROUP_LIST, marks.get().getIntent().getSerializableExtra("tutorial_page"));
		assertTrue(texts(marks.get()).contains(app().getString(R.string.info_tutorial_group_list_title)));
		((ViewGroup) marks.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(marks.get().isFinishing());

		back(hub);
		settle(() -> listShown(hub.get()));
		assertNull("shown once", nextIntent());
		// no group yet: the welcome pager; a page's button creates the group it names
		assertFalse(hub.get().findViewById(R.id.welcome_btn).isShown());
		((android.support.v4.view.ViewPager) hub.get().findViewById(R.id.group_empty_pager)).setCurrentItem(2);
		hub.get().findViewById(R.id.welcome_btn).performClick();
		Intent create = nextIntent();
		assertEquals(CreateGroup.class.getName(), create.getComponent().getClassName());
		assertEquals(app().getString(R.string.value_group_welcome_2), create.getStringExtra("group_name"));
		assertTrue(create.getBooleanExtra("group_create_skip_guide", false));
	}

	@Test
	public void groupListShowsEachGroupWithItsBadges() throws Exception {
		String ann = login("Ann");
		AuthResponse bob = user("Bob");
		String g = group(bob.getDeviceId(), "Hikers", ann);
		post(bob.getDeviceId(), "/create_feed", "group_id", g, "type", "POST", "text", "Sunday?");
		group(me(), "Mine");
		ActivityController<Gateway> hub = hub();

		View mine = row(hub.get(), "Mine");
		assertFalse(mine.findViewById(R.id.group_new_iv).isShown());
		assertFalse(mine.findViewById(R.id.board_new_iv).isSelected());
		View row = row(hub.get(), "Hikers");
		assertEquals("2", ((TextView) row.findViewById(R.id.member_count_tv)).getText().toString());
		assertTrue("new group", shown(row.findViewById(R.id.group_new_iv)));
		assertTrue("new on the board", row.findViewById(R.id.board_new_iv).isSelected());
		assertTrue("board icon", shown(row.findViewById(R.id.board_new_iv)));
		assertTrue("tab badge", shown(hub.get().getSupportActionBar().getTabAt(0).getCustomView().findViewById(R.id.row_iv)));
		assertFalse("no welcome pager beside groups", hub.get().findViewById(R.id.group_empty_pager).isShown());
	}

	@Test
	public void afterTheListLoadsAStoredPromotionOpensElseTheUpdatePromptEveryThreeDays() throws Exception {
		login("Ann");
		AppPrefs.setStringPref(app(), "promo_url", "http://news.test/promo/7");
		AppPrefs.setStringPref(app(), "promo_id", "7");
		AppPrefs.setUpdatePopTime(0);
		ActivityController<Gateway> hub = hub();
		assertEquals(EpisodeWeb.class.getName(), nextIntent().getComponent().getClassName());
		assertNull("promotion first: no prompt", dialog());

		AppPrefs.removePrefs(app(), new String[] { "promo_url", "promo_id" });
		hub.pause().stop();
		back(hub);
		settle(() -> dialog() != null);
		AlertDialog prompt = dialog();
		ok(app().getString(R.string.confirm_install_new_version));
		Intent store = nextIntent();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=com.dorviro.ep"));

		hub.pause().stop();
		back(hub);
		settle(() -> listShown(hub.get()));
		assertTrue("not again within three days", dialog() == prompt);
	}

	// ---- create a group --------------------------------------------------------------------

	@Test
	public void createAGroupWithAPresetCoverThenItOpensAndAsksForInvitations() throws Exception {
		login("Ann");
		ActivityController<Gateway> hub = hub();
		menu(hub.get(), R.id.menu_create_group);
		ActivityController<CreateGroup> create = next(hub);
		// the first time, the guide comes first and gives a name
		create.get().findViewById(R.id.welcome_btn).performClick();
		settle(() -> create.get().findViewById(R.id.done_btn) != null && create.get().findViewById(R.id.done_btn).isEnabled());
		EditText name = (EditText) create.get().findViewById(R.id.name_et);
		assertEquals(app().getString(R.string.value_group_welcome_1), name.getText().toString());
		name.setText(" ");
		assertFalse("no blank name", create.get().findViewById(R.id.done_btn).isEnabled());
		name.setText("Climbers");

		create.get().findViewById(R.id.cover_change_btn).performClick();
		ActivityController<GroupCoverPresetSelectOnCreate> covers = next(create);
		ListView presets = (ListView) covers.get().findViewById(R.id.frag_content);
		settle(() -> presets.getAdapter().getCount() == 12);
		presets.performItemClick(presets.getChildAt(4), 4, 4);
		result(create, covers);
		create.get().findViewById(R.id.done_btn).performClick();
		settle(() -> create.get().isFinishing());
		assertEquals(app().getString(R.string.toast_group_create_success), toast());
		Map<String, Object> made = groupOf(me(), null);
		assertEquals("Climbers", made.get("group_name"));
		assertEquals("cover_05", made.get("cover_photo"));

		ActivityController<GroupMain> main = next(create);
		assertEquals(made.get("id"), main.get().getCurrentGroup().getId());
		Intent invite = nextIntent();
		assertEquals(GroupMemberInvite.class.getName(), invite.getComponent().getClassName());
		assertEquals(made.get("id"), invite.getStringExtra("group_id"));

		// the guide shows only before the first group
		main.get().finish();
		back(hub);
		menu(hub.get(), R.id.menu_create_group);
		ActivityController<CreateGroup> again = next(hub);
		assertNull(again.get().findViewById(R.id.welcome_btn));
		assertNotNull(again.get().findViewById(R.id.name_et));
	}

	@Test
	public void createAGroupWithItsOwnCoverPhotoFromTheCamera() throws Exception {
		login("Ann");
		AppPrefs.setGroupCreateFirstDone(app());
		install("com.camera.test", new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ActivityController<Gateway> hub = hub();
		menu(hub.get(), R.id.menu_create_group);
		ActivityController<CreateGroup> create = next(hub);
		((EditText) create.get().findViewById(R.id.name_et)).setText("Cats");
		create.get().findViewById(R.id.cover_change_btn).performClick();
		ActivityController<GroupCoverPresetSelectOnCreate> covers = next(create);
		menu(covers.get(), R.id.menu_cam);
		// the camera writes its photo where it was asked to; the crop screen cuts the cover from it
		Intent shot = nextIntent();
		png(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(covers.get()).receiveResult(shot, Activity.RESULT_OK, new Intent());
		result(covers, open(nextIntent()));
		assertTrue(covers.get().isFinishing());
		result(create, covers);

		create.get().findViewById(R.id.done_btn).performClick();
		settle(() -> create.get().isFinishing());
		assertEquals("Cats", groupOf(me(), null).get("group_name"));
		assertTrue("an uploaded photo", ((String) groupOf(me(), null).get("cover_photo")).startsWith("ph"));
	}

	// ---- open a group ----------------------------------------------------------------------

	@Test
	public void aGroupOpensOnItsBoardOrItsChatAndReopensOnTheLastOne() throws Exception {
		login("Ann");
		String other = group(me(), "Writers");
		group(me(), "Readers");
		ActivityController<Gateway> hub = hub();
		ActivityController<GroupMain> main = open(hub, "Readers");
		assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("group_main_board").isVisible());
		assertTrue(texts(main.get()).contains("Readers"));
		main.pause().stop().destroy();

		back(hub);
		settle(() -> row(hub.get(), "Readers") != null);
		row(hub.get(), "Readers").findViewById(R.id.chat_new_iv).performClick();
		main = next(hub);
		assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("group_main_chat").isVisible());
		main.pause().stop().destroy();

		back(hub);
		main = open(hub, "Readers");
		assertTrue("last page shown", main.get().getSupportFragmentManager().findFragmentByTag("group_main_chat").isVisible());
		menu(main.get(), R.id.menu_board);
		main.get().getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("group_main_board").isVisible());
		assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("group_main_chat").isVisible());
		// the action bar's list of the user's groups opens another one in its place
		main.get().getSupportActionBar().setSelectedNavigationItem(1);
		assertTrue(main.get().isFinishing());
		assertEquals(other, ((com.dorviro.ep.model2.Group) nextIntent().getSerializableExtra("group")).getId());
	}

	// ---- links and shortcuts ---------------------------------------------------------

	@Test
	public void anInviteLinkOpenedWhileLoggedOutJoinsTheGroupOnceTheUserIsIn() throws Exception {
		AuthResponse bob = user("Bob");
		String g = group(bob.getDeviceId(), "Choir");
		post(bob.getDeviceId(), "/invite_friends", "group_id", g, "type", "KAKAO");
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("episode://startup/invite_group/" + g));
		link.setComponent(app().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
		assertTrue(open(link).get().isFinishing());
		assertEquals(ConnectionMain.class.getName(), nextIntent().getComponent().getClassName());
		assertEquals(g, AppPrefs.getGroupInviteId(app()));

		login("Ann");
		ActivityController<Gateway> hub = hub();
		settle(() -> row(hub.get(), "Choir") != null);
		assertNotNull("joined", row(hub.get(), "Choir"));
		assertNull(AppPrefs.getGroupInviteId(app()));
		assertEquals("Bob Ann", members(bob.getDeviceId(), g));
	}

	@Test
	public void aGroupsHomeScreenShortcutOpensThatGroup() throws Exception {
		login("Ann");
		String g = group(me(), "Family");
		ActivityController<Gateway> hub = hub();
		ActivityController<GroupMain> main = open(hub, "Family");
		menu(main.get(), R.id.menu_group_shortcut);
		Intent install = null;
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			install = "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()) ? i : install;
		}
		assertEquals("Family", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		main.pause().stop().destroy();
		hub.destroy(); // paused and stopped when the group opened over it

		// the launcher starts the shortcut's intent
		assertTrue(open((Intent) install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).get().isFinishing());
		ActivityController<GroupMain> opened = next(open(nextIntent()));
		assertEquals(g, opened.get().getCurrentGroup().getId());
		assertEquals("Family", opened.get().getCurrentGroup().getGroupName());
	}

	/** A link or shortcut as the host delivers it: ShortcutGateway passes it on to the hub (coach marks seen before). */
	private static ActivityController<Gateway> via(Intent intent) throws Exception {
		AppPrefs.consumeTutorialFlag(app(), TutorialPage.GROUP_LIST);
		AppPrefs.consumeTutorialFlag(app(), TutorialPage.GROUP_MAIN);
		if (intent.getComponent() == null) {
			intent.setComponent(app().getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
		}
		assertTrue(open(intent).get().isFinishing());
		return open(nextIntent());
	}

	private static ActivityController<Gateway> link(String uri) throws Exception {
		return via(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	@Test
	public void anInviteLinkToAnUnknownOrARefusedGroupIsDroppedAndTheGroupsLoad() throws Exception {
		login("Ann");
		String g = group(user("Bob").getDeviceId(), "Secret");
		ActivityController<Gateway> hub = link("episode://invite/999999");
		settle(() -> listShown(hub.get()));
		assertTrue(listShown(hub.get()));
		assertNull(AppPrefs.getGroupInviteId(app()));
		hub.pause().stop().destroy();

		// not invited: the user is told and stays logged in on the hub
		ActivityController<Gateway> again = link("episode://invite/" + g);
		settle(() -> listShown(again.get()));
		assertEquals(app().getString(R.string.toast_warn_group_not_auth), toast());
		assertTrue(AppPrefs.isLoggedIn(app()));
		assertFalse(again.get().isFinishing());
		assertNull(AppPrefs.getGroupInviteId(app()));
	}

	@Test
	public void theShortcutOfAGroupTheUserHasLeftSaysSoAndClosesTheGroup() throws Exception {
		String ann = login("Ann");
		String g = group(user("Bob").getDeviceId(), "Old", ann);
		post(me(), "/leave_group", "group_id", g);
		ActivityController<GroupMain> main = next(via(ShortcutGateway.createIntent(app(), g, "Old")));
		settle(() -> main.get().isFinishing());
		assertTrue(main.get().isFinishing());
		assertEquals(app().getString(R.string.toast_warn_wrong_access), toast());
		assertTrue(AppPrefs.isLoggedIn(app()));
	}

	@Test
	public void aRefusalThatLogsTheUserOutLeadsToTheConnectionScreen() throws Exception {
		String ann = login("Ann");
		String g = group(user("Bob").getDeviceId(), "Band", ann);
		ActivityController<Gateway> hub = hub();
		settle(() -> row(hub.get(), "Band") != null);
		post(me(), "/leave_group", "group_id", g);   // left on another device
		row(hub.get(), "Band").findViewById(R.id.member_count_iv).performClick();
		ActivityController<GroupMemberList> list = next(hub);
		settle(() -> list.get().isFinishing());
		assertEquals(app().getString(R.string.toast_warn_wrong_access), toast());
		assertFalse(AppPrefs.isLoggedIn(app()));
		assertEquals(ConnectionMain.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void facebookLinksOfASharedPostAndOfAProfileOpenThemByTheirKeys() throws Exception {
		AuthResponse bob = user("Bob");
		post(bob.getDeviceId(), "/update_account_setting", "access_token", "fb" + users);
		String g = group(bob.getDeviceId(), "Trip");
		String feed = (String) post(bob.getDeviceId(), "/create_feed", "group_id", g, "text", "Summit at noon").get("feed_id");
		post(bob.getDeviceId(), "/share_feed_to_fb", "feed_id", feed);
		login("Ann");

		ActivityController<FeedDetail> detail = next(link(server().lastFacebookPost(bob.getUserId())));
		settle(() -> AppRun.texts(detail.get()).contains("Summit at noon"));
		assertTrue(AppRun.texts(detail.get()).contains("Summit at noon"));
		List<Map<String, String>> reads = server().requests("/read_feed");
		assertNotNull("read by share key", reads.get(reads.size() - 1).get("share_key"));
		detail.pause().stop().destroy();

		ActivityController<MemberProfile> profile = next(link("episode://profile/" + bob.getUserId()));
		settle(() -> AppRun.texts(profile.get()).contains("Bob"));
		assertTrue(AppRun.texts(profile.get()).contains("Bob"));
		reads = server().requests("/read_profile");
		assertEquals(bob.getUserId(), reads.get(reads.size() - 1).get("user_key"));
	}

	// ---- members ---------------------------------------------------------------------------

	@Test
	public void aMemberSeesTheMembersAndMayInviteOnlyWhenTheHostAllows() throws Exception {
		String ann = login("Ann");
		AuthResponse bob = user("Bob");
		post(me(), "/add_friend", "user_id", user("Dan").getUserId());
		String g = group(bob.getDeviceId(), "Band", ann, user("Cid").getUserId());
		post(bob.getDeviceId(), "/update_group_setting", "group_id", g, "anyone_add_members", "FALSE");
		ActivityController<Gateway> hub = hub();
		row(hub.get(), "Band").findViewById(R.id.member_count_iv).performClick();
		ActivityController<GroupMemberList> list = next(hub);
		ListView lv = list(list.get().findViewById(R.id.member_list));
		settle(() -> row(lv, "Cid") != null);
		assertTrue(texts(list.get()).containsAll(Arrays.asList("Bob", "Ann", "Cid")));
		assertFalse("a member may not add", hasItem(list.get(), R.id.menu_add_member));
		clickRow(lv, "Cid");
		assertEquals(MemberProfile.class.getName(), nextIntent().getComponent().getClassName());
		list.pause().stop().destroy();

		// The server refuses; the invite screen says why and the user stays logged in
		back(hub);
		ActivityController<GroupMain> main = open(hub, "Band");
		menu(main.get(), R.id.menu_group_invite_member);
		ActivityController<GroupMemberInvite> invite = next(main);
		clickRow(inviteList(invite.get(), 1), "Dan");
		inviteSelected(invite.get());
		assertEquals(app().getString(R.string.toast_error_group_invite_not_host), toast());
		assertTrue(AppPrefs.isLoggedIn(app()));
		assertEquals("Bob Ann Cid", members(bob.getDeviceId(), g));
		invite.pause().stop().destroy();
		main.pause().stop().destroy();

		post(bob.getDeviceId(), "/update_group_setting", "group_id", g, "anyone_add_members", "TRUE");
		back(hub);
		settle(() -> row(hub.get(), "Band") != null);
		row(hub.get(), "Band").findViewById(R.id.member_count_iv).performClick();
		ActivityController<GroupMemberList> again = next(hub);
		settle(() -> hasItem(again.get(), R.id.menu_add_member));
		menu(again.get(), R.id.menu_add_member);
		assertEquals(GroupMemberInvite.class.getName(), nextIntent().getComponent().getClassName());
	}

	// ---- invitations -----------------------------------------------------------------------

	@Test
	public void theHostInvitesAnAppFriendWhoThenBelongsToTheGroup() throws Exception {
		login("Ann");
		post(me(), "/add_friend", "user_id", user("Dan").getUserId());
		String g = group(me(), "Book club");
		ActivityController<GroupMain> main = open(hub(), "Book club");
		menu(main.get(), R.id.menu_group_invite_member);
		ActivityController<GroupMemberInvite> invite = next(main);
		ListView lv = inviteList(invite.get(), 1);
		clickRow(lv, "Dan");
		inviteSelected(invite.get());
		assertEquals(app().getString(R.string.taost_invite_friend_to_group_success), toast());
		assertEquals("Ann Dan", members(me(), g));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void theHostPicksContactsInTheInvitePopupAndTheyAreInvitedBySms() throws Exception {
		AppRun.addressBook("+44 7700 900123", "Eve");
		login("Ann");
		group(me(), "Neighbours");
		ActivityController<Gateway> hub = hub();
		AppRun.syncContacts(); // the hub's sync after the login
		ActivityController<GroupMain> main = open(hub, "Neighbours");
		// the host's first visit asks how to invite
		DialogFragment popup = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("invite_popup");
		assertFalse("no messenger app", popup.getDialog().findViewById(R.id.kakao_link).isShown());
		popup.getDialog().findViewById(R.id.contact_link).performClick();
		ActivityController<GroupMemberInvite> invite = next(main);
		assertEquals(app().getString(R.string.label_activity_group_invite_contact), invite.get().getTitle().toString());
		clickRow(inviteList(invite.get(), 1), "Eve");
		inviteSelected(invite.get());
		Intent sms = nextIntent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:447700900123", sms.getDataString());
		assertEquals(app().getString(R.string.info_sms_group_invite, "Neighbours",
				EpisodeApplication.settings.getEnvironment().inviteUrl), sms.getStringExtra("sms_body"));
		assertTrue(server().lastSms("447700900123").contains("Neighbours"));
	}

	@Test
	public void theHostInvitesAFacebookFriendAndConnectsFacebookOnTheWay() throws Exception {
		login("Ann");
		AuthResponse dan = user("Dan");
		post(me(), "/add_friend", "user_id", dan.getUserId());
		post(dan.getDeviceId(), "/update_account_setting", "access_token", "fb-" + dan.getUserId());   // on his own phone
		group(me(), "Reunion");
		ActivityController<GroupMain> main = open(hub(), "Reunion");
		DialogFragment popup = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("invite_popup");
		popup.getDialog().findViewById(R.id.fb_link).performClick();
		ActivityController<GroupMemberInvite> invite = next(main);
		clickRow(inviteList(invite.get(), 1), "Dan");
		inviteSelected(invite.get());
		ok(app().getString(R.string.confirm_request_fb_conn));
		ActivityController<Activity> fb = next(invite);
		settle(() -> fb.get().isFinishing());
		result(invite, fb);
		settle(() -> toast() != null);

		assertEquals(app().getString(R.string.taost_invite_friend_to_group_success), toast());
		List<Map<String, String>> sent = server().requests("/invite_friends");
		assertEquals("FACEBOOK", sent.get(sent.size() - 1).get("type"));
		assertEquals(dan.getUserId(), sent.get(sent.size() - 1).get("invite_friends[]"));
		assertFalse(sent.get(sent.size() - 1).get("request_id").isEmpty());
	}

	@Test
	public void theHostSendsTheGroupLinkByKakaoTalkAndAnyoneWithTheLinkMayJoin() throws Exception {
		login("Ann");
		AuthResponse bob = user("Bob");
		String g = group(me(), "Neighbours");
		post(me(), "/update_group_setting", "group_id", g, "anyone_add_members", "FALSE");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("kakaolink");
		install("com.messenger.test", links);
		ActivityController<GroupMain> main = open(hub(), "Neighbours");
		menu(main.get(), R.id.menu_group_invite_member);
		ActivityController<GroupMemberInvite> invite = next(main);
		invite.get().findViewById(R.id.friends_tell_kakao_btn).performClick();
		ShadowLooper.idleMainLooper();
		android.app.Dialog input = ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.info_kakao_invite_friend_to_group, "Neighbours"),
				((EditText) input.findViewById(R.id.input_diag_et)).getText().toString());
		input.findViewById(R.id.input_diag_btn).performClick();
		ShadowLooper.idleMainLooper();
		Intent send = nextIntent();
		assertEquals("kakaolink", send.getData().getScheme());
		assertEquals("episode://startup/invite_group/" + g, new JSONObject(send.getData().getQueryParameter("metainfo"))
				.getJSONArray("metainfo").getJSONObject(0).getString("executeurl"));

		// the invitation is recorded in the background
		Intent service;
		do {
			service = shadowOf(app()).getNextStartedService();
		} while (!(service.getSerializableExtra("back_req_data") instanceof BackRequestData)
				|| ((BackRequestData) service.getSerializableExtra("back_req_data")).type != RequestType.INVITE_FRIENDS_KAKAO);
		Robolectric.buildIntentService(BackRequestService.class, service).create().handleIntent();
		assertEquals(g, post(bob.getDeviceId(), "/join_invite_group", "invite_code", g).get("group_id"));
	}

	// ---- rename, board photo, host hand-over (and who may invite) --------------

	@Test
	public void theHostRenamesTheGroup() throws Exception {
		login("Ann");
		String g = group(me(), "Old name");
		ActivityController<GroupMain> main = open(hub(), "Old name");
		menu(main.get(), R.id.menu_group_name_set);
		ActivityController<GroupSetting> setting = next(main);
		EditText name = (EditText) setting.get().findViewById(R.id.name_et);
		assertEquals("Old name", name.getText().toString());
		assertTrue("the given name can be sent", hasItem(setting.get(), R.id.menu_check));
		name.setText("");
		assertFalse("no empty name", hasItem(setting.get(), R.id.menu_check));
		name.setText("   ");
		menu(setting.get(), R.id.menu_check);
		settle(() -> setting.get().isFinishing() || app().getString(R.string.toast_api_error).equals(toast()));
		assertEquals("a blank name is refused", app().getString(R.string.toast_api_error), toast());
		assertEquals("Old name", setting(g).get("group_name"));
		name.setText("New name");
		menu(setting.get(), R.id.menu_check);
		settle(() -> setting.get().isFinishing());
		assertEquals(app().getString(R.string.toast_group_name_change), toast());
		assertEquals("New name", setting(g).get("group_name"));

		result(main, setting);
		settle(() -> "New name".equals(main.get().getCurrentGroup().getGroupName()));
		assertTrue(texts(main.get()).contains("New name"));
	}

	@Test
	public void theHostMakesABoardPhotoTheBoardBackgroundAndTheGroupCover() throws Exception {
		login("Ann");
		String g = group(me(), "Garden");
		String photo = PhotoUploadApi.uploadPhoto(png(new File(app().getCacheDir(), "roses.png")).getPath(),
				PhotoType.BOARD_PHOTO, g, false, false).photoFile;
		post(me(), "/create_feed", "group_id", g, "type", "POST", "text", "Roses", "photos[]", photo);
		ActivityController<GroupMain> main = open(hub(), "Garden");
		ListView feeds = list(main.get().findViewById(R.id.board_feed));
		settle(() -> feeds.getAdapter() != null && feeds.getAdapter().getCount() > 2);
		feeds.performItemClick(feeds.getChildAt(1), 1, 0);
		ActivityController<Activity> detail = next(main);
		ViewGroup photos = (ViewGroup) detail.get().findViewById(R.id.photo_container);
		settle(() -> photos.getChildCount() > 0);
		photos.getChildAt(0).performClick();
		ActivityController<Activity> viewer = next(detail);

		menu(viewer.get(), R.id.menu_set_as_bg);
		settle(() -> toast() != null);
		assertEquals(app().getString(R.string.toast_group_bg_change_success), toast());
		assertEquals(photo, setting(g).get("board_bg"));

		// the cover: the cached photo is cropped to the cover's shape and uploaded
		ShadowToast.reset();
		menu(viewer.get(), R.id.menu_set_as_cover);
		result(viewer, next(viewer));
		settle(() -> toast() != null);
		assertEquals(app().getString(R.string.toast_group_cover_change_success), toast());
		assertTrue("an uploaded photo", ((String) setting(g).get("cover_photo")).startsWith("ph"));
	}

	@Test
	public void theHostLetsEveryoneInviteThenHandsTheHostRoleToAMemberAndLosesTheHostMenu() throws Exception {
		login("Ann");
		String g = group(me(), "Team", user("Bob").getUserId());
		post(me(), "/update_group_setting", "group_id", g, "anyone_add_members", "FALSE");
		ActivityController<GroupMain> main = open(hub(), "Team");
		// who may invite: the host's choice
		assertTrue(windowMenu(main.get()).findItem(R.id.menu_group_invitie_member_scheme_host_only).isChecked());
		menu(main.get(), R.id.menu_group_invitie_member_scheme_everyone);
		settle(() -> windowMenu(main.get()).findItem(R.id.menu_group_invitie_member_scheme_everyone).isChecked());
		assertEquals(Boolean.TRUE, setting(g).get("anyone_add_members"));

		menu(main.get(), R.id.menu_group_host_set);
		ActivityController<GroupSetting> setting = next(main);
		ListView lv = (ListView) setting.get().findViewById(android.R.id.list);
		settle(() -> lv.getAdapter().getCount() > 0);
		assertEquals("the others only", 1, lv.getAdapter().getCount());
		assertFalse("nobody chosen yet", hasItem(setting.get(), R.id.menu_check));
		clickRow(lv, "Bob");
		menu(setting.get(), R.id.menu_check);
		settle(() -> setting.get().isFinishing());
		assertEquals(app().getString(R.string.toast_group_host_change_success), toast());
		assertEquals(Boolean.FALSE, groupOf(me(), g).get("is_host"));

		result(main, setting);
		assertFalse(hasItem(main.get(), R.id.menu_group_host_more));
		assertTrue(hasItem(main.get(), R.id.menu_group_leave));
	}

	// ---- leave, settings -------------------------------------------------------------------

	@Test
	public void leavingAsksFirstWarnsTheLastMemberAndAHostWithMembersMustHandOverFirst() throws Exception {
		String ann = login("Ann");
		AuthResponse bob = user("Bob");
		String choir = group(bob.getDeviceId(), "Choir", ann);
		group(me(), "Team", bob.getUserId());
		String solo = group(me(), "Solo");
		ActivityController<Gateway> hub = hub();
		ActivityController<GroupMain> main = open(hub, "Choir");
		assertFalse("host only", hasItem(main.get(), R.id.menu_group_host_more));
		assertFalse("host only", hasItem(main.get(), R.id.menu_group_invite_member_scheme));
		menu(main.get(), R.id.menu_group_leave);
		ok(app().getString(R.string.title_confirm_leave_group));
		settle(() -> main.get().isFinishing());
		assertEquals(Gateway.class.getName(), nextIntent().getComponent().getClassName());
		assertEquals("Bob", members(bob.getDeviceId(), choir));

		back(hub);
		ActivityController<GroupMain> team = open(hub, "Team");
		AlertDialog asked = dialog();
		menu(team.get(), R.id.menu_group_leave_host);
		assertEquals(app().getString(R.string.toast_warn_leave_group_host), toast());
		assertTrue("nothing asked", dialog() == asked);
		team.pause().stop().destroy();

		back(hub);
		ActivityController<GroupMain> last = open(hub, "Solo");
		menu(last.get(), R.id.menu_group_leave_host);
		ok(app().getString(R.string.confirm_leave_group_last_person));
		settle(() -> last.get().isFinishing());
		assertNull("the group is gone", groupOf(me(), solo));
	}
}
