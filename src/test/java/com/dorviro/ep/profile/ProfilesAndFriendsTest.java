package com.dorviro.ep.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.friend.BlockList;
import com.dorviro.ep.activity.friend.FriendsYMK;
import com.dorviro.ep.activity.friend.TellFriends;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.activity.profile.ProfileBgSetting;
import com.dorviro.ep.activity.profile.ProfilePhotoSetting;
import com.dorviro.ep.activity.profile.ProfilePhotoView;
import com.dorviro.ep.activity.profile.ProfileSetting;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.model2.ProfileSettingResult2;
import com.dorviro.ep.ui.view.CompoundPullToRefreshListView;
import com.google.gson.Gson;

/**
 * Profile and friends jobs, each from a logged-in user's home hub, against the stand-in
 * server; then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesAndFriendsTest {

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	// open a profile
	@Test
	public void aFriendsProfileFromTheFriendsTabShowsHisStatusAndCallsHim() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Map<?, ?> bob = user("Bob", "01055501234");
		call(bob, "/create_today_status", "text", "Bob is here");
		call(ann, "/add_friend", "user_id", id(bob));
		Activity hub = hub(ann, 2);
		ListView friends = list(hub, R.id.friend_list);
		settle(() -> rows(friends) == 1);
		clickRow(friends, "Bob");
		Activity profile = next();
		assertEquals(MemberProfile.class, profile.getClass());
		settle(() -> texts(profile).contains("Bob is here"));
		assertTrue(profile.findViewById(R.id.call_btn).isShown());
		assertEquals("Bob", profile.getTitle().toString());
		profile.findViewById(R.id.call_btn).performClick();
		Intent dial = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:01055501234", dial.getDataString());
	}

	@Test
	public void postAndDeleteMyStatus() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Activity hub = hub(ann, 1);
		ListView statuses = list(hub, R.id.profile_status);
		settle(() -> statuses.isShown());
		EditText box = (EditText) hub.findViewById(R.id.row_et);
		box.setText("   ");
		assertFalse(hub.findViewById(R.id.row_btn).isEnabled());
		box.setText("Off to the sea");
		hub.findViewById(R.id.row_btn).performClick();
		settle(() -> box.getText().length() == 0);
		assertEquals("Off to the sea", first(call(ann, "/read_profile", "user_id", id(ann)), "today_statuses").get("text"));
		row(statuses, "Off to the sea").findViewById(R.id.row_tv).performClick();
		ok();
		settle(() -> items(call(ann, "/read_profile", "user_id", id(ann)), "today_statuses").isEmpty());
		settle(() -> !texts(hub).contains("Off to the sea"));
	}

	@Test
	public void commentOnAFriendsStatusButNotDeleteIt() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Map<?, ?> bob = user("Bob", null);
		call(bob, "/create_today_status", "text", "New job!");
		call(ann, "/add_friend", "user_id", id(bob));
		Activity profile = profile(hub(ann, 0), bob);
		ListView statuses = list(profile, R.id.profile_status);
		settle(() -> rows(statuses) == 2);
		row(statuses, "New job!").findViewById(R.id.row_tv).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
		row(statuses, "Comment").findViewById(R.id.row_btn).performClick();
		input("Congrats");
		settle(() -> rows(statuses) == 3);
		assertTrue(shows(row(statuses, "Congrats"), "Ann"));
		Map<?, ?> talk = first(call(bob, "/read_profile", "user_id", id(bob)), "today_statuses");
		assertEquals("Congrats", first(talk, "comments").get("text"));
	}

	@Test
	public void uploadAPhotoFromMyProfileTabAsMyProfilePhoto() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Activity hub = hub(ann, 1);
		settle(() -> list(hub, R.id.profile_status).isShown());
		hub.findViewById(R.id.upload_profile_photo).performClick();
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		camera(hub);
		settle(() -> str(R.string.toast_set_profile_photo).equals(ShadowToast.getTextOfLatestToast()));
		Map<?, ?> setting = call(ann, "/read_profile_setting");
		assertEquals(first(call(ann, "/read_profile_photos", "user_id", id(ann)), "photos").get("photo_file"), setting.get("photo_file"));
		assertEquals(setting.get("photo_url"), hub.findViewById(R.id.profile_iv).getTag());
	}

	@Test
	public void setAndRemoveMyProfilePhotoFromProfileSetting() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Activity setting = profileSetting(ann);
		setting.findViewById(R.id.set_profile_photo_item).performClick();
		Activity photo = next();
		assertEquals(ProfilePhotoSetting.class, photo.getClass());
		shadowOf(photo).clickMenuItem(R.id.menu_cam);
		camera(photo);
		settle(() -> photo.isFinishing());
		assertEquals(first(call(ann, "/read_profile_photos", "user_id", id(ann)), "photos").get("photo_file"),
				call(ann, "/read_profile_setting").get("photo_file"));
		shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(photo).getResultIntent());

		setting.findViewById(R.id.set_profile_photo_item).performClick();
		Activity again = next();
		shadowOf(again).clickMenuItem(R.id.menu_delete);
		ok();
		settle(() -> again.isFinishing());
		assertEquals("", call(ann, "/read_profile_setting").get("photo_file"));
		assertTrue(photos(ann).isEmpty());
	}

	@Test
	public void browseMyPhotoHistorySetOneSaveItAndDeleteIt() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		String older = upload(ann);
		String current = upload(ann);
		Activity hub = hub(ann, 1);
		settle(() -> list(hub, R.id.profile_status).isShown());
		View head = hub.findViewById(R.id.profile_touch_area);
		assertTrue("a tap reaches the head", head.getHeight() > 0);
		head.performClick();
		ListView gallery = list(hub, R.id.profile_gallery);
		settle(() -> gallery.isShown() && rows(gallery) == 2);
		int at = gallery.getHeaderViewsCount() + 1;
		gallery.performItemClick(gallery.getAdapter().getView(at, null, gallery), at, 0);
		Activity viewer = next();
		assertEquals(ProfilePhotoView.class, viewer.getClass());
		settle(() -> ((ImageView) viewer.findViewById(R.id.photo_iv)).getDrawable() != null);

		shadowOf(viewer).clickMenuItem(R.id.menu_set_photo_to_profile);
		settle(() -> older.equals(call(ann, "/read_profile_setting").get("photo_file")));
		settle(() -> str(R.string.toast_set_profile_photo).equals(ShadowToast.getTextOfLatestToast()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(viewer).clickMenuItem(R.id.menu_save_to_lib);
		assertEquals(str(R.string.toast_save_photo_to_lib_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), str(R.string.photo_save_path)).list().length);

		shadowOf(viewer).clickMenuItem(R.id.menu_delete);
		ok();
		settle(() -> viewer.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		assertEquals(1, photos(ann).size());
		assertEquals(current, ((Map<?, ?>) photos(ann).get(0)).get("photo_file"));
		assertEquals("", call(ann, "/read_profile_setting").get("photo_file"));
	}

	@Test
	public void editNameAndBirthdayFromTheHubMenu() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Activity setting = profileSetting(ann);
		assertEquals(ProfileSetting.class, setting.getClass());
		TextView name = (TextView) setting.findViewById(R.id.cur_name_tv);
		setting.findViewById(R.id.set_name_item).performClick();
		ShadowLooper.idleMainLooper();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_diag_et)).setText("A");
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.input_diag_btn).isEnabled());
		input("Ann Lee");
		settle(() -> name.getText().toString().equals("Ann Lee"));
		assertEquals("Ann Lee", call(ann, "/read_profile_setting").get("name"));

		TextView birthday = (TextView) setting.findViewById(R.id.cur_birthday_tv);
		assertEquals(str(R.string.hint_birth), birthday.getText().toString());
		setting.findViewById(R.id.set_birthday_item).performClick();
		ShadowLooper.idleMainLooper();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1990, 2, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(() -> birthday.getText().toString().equals("1990-3-7"));
		assertEquals("1990-03-07", call(ann, "/read_profile_setting").get("birth"));

		// With a birthday set, the item offers change / delete.
		setting.findViewById(R.id.set_birthday_item).performClick();
		setting.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(2));
		settle(() -> birthday.getText().toString().equals(str(R.string.hint_birth)));
		assertEquals("", call(ann, "/read_profile_setting").get("birth"));
	}

	@Test
	public void changeMyProfileBackgroundToMyPhotoThenToAPreset() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Activity setting = profileSetting(ann);
		setting.findViewById(R.id.set_profile_bg_item).performClick();
		Activity bg = next();
		assertEquals(ProfileBgSetting.class, bg.getClass());
		shadowOf(bg).clickMenuItem(R.id.menu_cam);
		shoot(bg);
		settle(() -> bg.isFinishing());
		assertEquals(str(R.string.toast_update_profile_bg_success), ShadowToast.getTextOfLatestToast());
		assertTrue(((String) call(ann, "/read_profile_setting").get("profile_bg")).startsWith("ph"));

		setting.findViewById(R.id.set_profile_bg_item).performClick();
		Activity presets = next();
		GridView grid = (GridView) presets.findViewById(R.id.frag_content);
		settle(() -> grid.getCount() == 12);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		settle(() -> presets.isFinishing());
		assertEquals("background_03", call(ann, "/read_profile_setting").get("profile_bg"));
		assertEquals("background_03",
				((ProfileSettingResult2) shadowOf(presets).getResultIntent().getSerializableExtra("setting_info")).getProfileBg());
	}

	@Test
	public void searchMyFriendsBlockOneAndUnblockHimFromTheBlockList() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Map<?, ?> bob = user("Bob", null);
		call(ann, "/add_friend", "user_id", id(bob));
		call(ann, "/add_friend", "user_id", id(user("Bea", null)));
		Activity hub = hub(ann, 2);
		ListView friends = list(hub, R.id.friend_list);
		settle(() -> rows(friends) == 2);
		Menu menu = new RoboMenu(hub);
		hub.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		EditText search = (EditText) menu.findItem(R.id.menu_search).getActionView().findViewById(R.id.search_et);
		search.setText("be");
		settle(() -> rows(friends) == 1);
		assertTrue(shows(friends.getAdapter().getView(friends.getHeaderViewsCount(), null, friends), "Bea"));
		search.setText("");
		settle(() -> rows(friends) == 2);

		longPress(friends, "Bob");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		settle(() -> rows(friends) == 1);
		assertEquals(str(R.string.toast_friend_block_success), ShadowToast.getTextOfLatestToast());
		assertEquals(id(bob), first(call(ann, "/read_blocked_friends"), "friends").get("user_id"));

		// The block list from the hub's menu, and unblock.
		shadowOf(hub).clickMenuItem(R.id.menu_block_list);
		Activity blocked = next();
		assertEquals(BlockList.class, blocked.getClass());
		ListView people = (ListView) blocked.findViewById(android.R.id.list);
		settle(() -> people.isShown() && people.getCount() == 1);
		row(people, "Bob").findViewById(R.id.row_btn).performClick();
		settle(() -> people.getCount() == 0);
		assertTrue(items(call(ann, "/read_blocked_friends"), "friends").isEmpty());
		assertEquals(2, items(call(ann, "/read_friends"), "friends").size());
	}

	// add as friend
	@Test
	public void peopleYouMayKnowAddOneBlockOneAndAddOneFromHisProfile() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Map<?, ?> cat = user("Cat", null);
		Map<?, ?> dan = user("Dan", null);
		Map<?, ?> eve = user("Eve", null);
		for (Map<?, ?> u : new Map<?, ?>[] { cat, dan, eve }) {
			call(u, "/add_friend", "user_id", id(ann));
		}
		Activity hub = hub(ann, 2);
		settle(() -> texts(hub).contains(str(R.string.label_friends_list_empty)));
		shadowOf(hub).clickMenuItem(R.id.menu_add_friends);
		Activity ymk = next();
		assertEquals(FriendsYMK.class, ymk.getClass());
		ListView people = (ListView) ymk.findViewById(android.R.id.list);
		settle(() -> people.isShown() && people.getCount() == 3);
		assertFalse(texts(ymk).contains(str(R.string.label_list_empty_general)));
		row(people, "Cat").findViewById(R.id.row_btn).performClick();
		settle(() -> people.getCount() == 2);
		assertEquals(str(R.string.toast_ymk_add_friend_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(ymk).getResultCode());
		row(people, "Dan").findViewById(R.id.row_btn_2).performClick();
		settle(() -> people.getCount() == 1);
		assertEquals(id(cat), first(call(ann, "/read_friends"), "friends").get("user_id"));
		assertEquals(id(dan), first(call(ann, "/read_blocked_friends"), "friends").get("user_id"));

		row(people, "Eve").findViewById(R.id.row_iv).performClick();
		Activity profile = next();
		View add = profile.findViewById(R.id.add_friend_btn);
		settle(() -> add.isShown());
		add.performClick();
		settle(() -> !add.isShown());
		assertEquals(str(R.string.toast_friend_add_success), ShadowToast.getTextOfLatestToast());
		assertEquals(2, items(call(ann, "/read_friends"), "friends").size());
		assertEquals(104, shadowOf(profile).getResultCode());
		shadowOf(ymk).receiveResult(shadowOf(ymk).getNextStartedActivityForResult().intent, 104, shadowOf(profile).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals(0, people.getCount());
		assertTrue(texts(ymk).contains(str(R.string.label_list_empty_general)));
	}

	@Test
	public void tellFriendsByContactsSmsKakaoTalkAndFacebook() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		app("addressBook", "01077700001", "Mom");
		app("addressBook", "01077700002", "Dad");
		installed(new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://sendurl")));
		Activity hub = hub(ann, 2);
		app("syncContacts"); // the hub's sync after the login
		settle(() -> texts(hub).contains(str(R.string.label_friends_list_empty)));

		hub.findViewById(R.id.friends_tell_contact_btn).performClick();
		Activity tell = next();
		assertEquals(TellFriends.class, tell.getClass());
		ListView contacts = (ListView) tell.findViewById(android.R.id.list);
		settle(() -> contacts.isShown() && contacts.getCount() == 2);
		clickRow(contacts, "Mom");
		View send = find(tell.getWindow().getDecorView(), str(R.string.label_menu_selection_send));
		send.performClick();
		settle(() -> contacts.getCount() == 1);
		Intent sms = shadowOf(tell).getNextStartedActivity();
		assertEquals("smsto:01077700001", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains(EpisodeApplication.settings.getEnvironment().inviteUrl));
		Object server = app("server");
		assertEquals("Ann invites you to the app.", server.getClass().getMethod("lastSms", String.class).invoke(server, "01077700001"));

		hub.findViewById(R.id.friends_tell_kakao_btn).performClick();
		assertTrue(shadowOf(hub).getNextStartedActivity().getDataString()
				.startsWith("kakaolink://sendurl?msg=" + URLEncoder.encode(str(R.string.info_kakao_tell_friends), "UTF-8")));

		// Facebook: Ann connects first; her friend Dan linked his account on his own phone.
		Map<?, ?> dan = user("Dan", null);
		call(dan, "/update_account_setting", "access_token", "fb-" + id(dan));
		call(ann, "/add_friend", "user_id", id(dan));
		hub.findViewById(R.id.friends_tell_fb_btn).performClick();
		ActivityController<TellFriends> fb = Robolectric.buildActivity(TellFriends.class, shadowOf(hub).getNextStartedActivity()).setup();
		fb.get().findViewById(R.id.conn_fb_btn).performClick();
		Intent conn = shadowOf(fb.get()).getNextStartedActivityForResult().intent;
		assertEquals(FacebookConn.class.getName(), conn.getComponent().getClassName());
		Activity signIn = (Activity) app("start", conn);
		settle(signIn::isFinishing);
		fb.pause();
		shadowOf(fb.get()).receiveResult(conn, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
		fb.resume();
		ListView friends = (ListView) fb.get().findViewById(android.R.id.list);
		settle(() -> friends.isShown() && friends.getCount() == 1);
		clickRow(friends, "Dan");
		find(fb.get().getWindow().getDecorView(), str(R.string.label_menu_selection_send)).performClick();
		settle(() -> str(R.string.toast_tell_your_friend_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- rules the jobs rest on ----------------------------------------------------------------

	@Test
	public void aStrangersProfileOffersNoCommentCallOrAddAndHisPhotoCanOnlyBeSaved() throws Exception {
		Map<?, ?> zed = user("Zed", "01055505555");
		call(zed, "/create_today_status", "text", "Hi from Zed");
		upload(zed);
		Activity profile = profile(hub(user("Ann", null), 0), zed);
		settle(() -> texts(profile).contains("Hi from Zed"));
		assertEquals(1, rows(list(profile, R.id.profile_status)));
		for (int view : new int[] { R.id.call_btn, R.id.add_friend_btn, R.id.upload_profile_photo }) {
			assertFalse(profile.findViewById(view).isShown());
		}
		View photo = profile.findViewById(R.id.profile_iv);
		settle(() -> photo.hasOnClickListeners());
		photo.performClick();
		Activity viewer = next();
		Menu menu = new RoboMenu(viewer);
		viewer.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertTrue(menu.findItem(R.id.menu_save_to_lib).isVisible());
		assertFalse(menu.findItem(R.id.menu_set_photo_to_profile).isVisible());
		assertFalse(menu.findItem(R.id.menu_delete).isVisible());
	}

	@Test
	public void aMemberWhoHasLeftShowsAsFormerMemberAndHisProfileDoesNotOpen() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		Map<?, ?> dan = user("Dan", null);
		call(dan, "/add_friend", "user_id", id(ann));
		call(ann, "/create_today_status", "text", "Hello");
		String status = (String) first(call(ann, "/read_profile", "user_id", id(ann)), "today_statuses").get("id");
		call(dan, "/create_today_status", "id", status, "text", "Bye all");
		call(dan, "/delete_user");
		Activity hub = hub(ann, 1);
		ListView statuses = list(hub, R.id.profile_status);
		settle(() -> rows(statuses) == 3);
		View comment = row(statuses, "Bye all");
		assertTrue(shows(comment, str(R.string.label_quit_member_name)));
		comment.findViewById(R.id.row_iv).performClick();
		Activity gone = next();
		assertEquals(MemberProfile.class, gone.getClass());
		settle(() -> gone.isFinishing());
		assertEquals(str(R.string.toast_member_profile_quit_member), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statusesAndPhotosComeAHundredAtATimeAndTheNextPageWhenScrolledToTheEnd() throws Exception {
		Map<?, ?> bob = user("Bob", null);
		for (int i = 1; i <= 101; i++) {
			call(bob, "/create_today_status", "text", "s" + i);
			upload(bob);
		}
		Activity profile = profile(hub(user("Ann", null), 0), bob);
		ListView statuses = list(profile, R.id.profile_status);
		settle(() -> rows(statuses) == 101);
		assertEquals(-1, at(statuses, "s1"));
		last(statuses);
		settle(() -> at(statuses, "s1") >= 0);
		profile.findViewById(R.id.profile_touch_area).performClick();
		ListView gallery = list(profile, R.id.profile_gallery);
		settle(() -> rows(gallery) == 101);
		assertNull(last(gallery).findViewById(R.id.row_iv));
		settle(() -> last(gallery).findViewById(R.id.row_iv) != null);
		assertEquals(101, rows(gallery));
	}

	@Test
	public void anInvitationTheServerRefusesShowsTheErrorAndSendsNoSms() throws Exception {
		Map<?, ?> ann = user("Ann", null);
		for (int i = 0; i < 100; i++) {
			call(ann, "/invite_friends", "type", "CONTACTS", "invite_friends[]", "0108880" + (1000 + i));
		}
		call(ann, "/update_contacts", "phone_numbers[]", "01077700001", "names[]", "Mom");
		Activity tell = (Activity) app("start", TellFriends.createIntent(hub(ann, 0), InviteSource.CONTACTS));
		ListView contacts = (ListView) tell.findViewById(android.R.id.list);
		settle(() -> contacts.isShown() && contacts.getCount() == 1);
		clickRow(contacts, "Mom");
		find(tell.getWindow().getDecorView(), str(R.string.label_menu_selection_send)).performClick();
		settle(() -> str(R.string.toast_api_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, contacts.getCount());
		assertNull(shadowOf(tell).getNextStartedActivity());
	}

	// ---- helpers --------------------------------------------------------------------------------

	private static int seq;

	private interface Check {
		boolean ok() throws Exception;
	}

	/** The device's media scanner, as far as a camera request asks it: a scanned file keeps its file Uri. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		// @formatter:off
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		// @formatter:on
	}

	/** Calls a method of the shared test helper AppRun (package-private in com.dorviro.ep). */
	private static Object app(String name, Object... args) throws Exception {
		for (Method m : Class.forName("com.dorviro.ep.AppRun").getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** A form POST to the stand-in server, as the app sends it; the JSON reply. */
	private static Map<?, ?> post(String path, String... kv) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return send(path, "application/x-www-form-urlencoded", b.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Map<?, ?> send(String path, String type, byte[] body) throws Exception {
		Object server = app("server");
		String base = (String) server.getClass().getMethod("baseUrl").invoke(server);
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", type);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body);
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
		}
	}

	/** A photo the user uploaded earlier as his profile photo; its file name. */
	private static String upload(Map<?, ?> user) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		String[] fields = { "device_id", (String) user.get("device_id"), "type", "PROFILE_PHOTO", "profile_change", "TRUE" };
		for (int i = 0; i < fields.length; i += 2) {
			b.write(("--x\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		b.write("--x\r\nContent-Disposition: form-data; name=\"qqfile\"; filename=\"p.jpg\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
		b.write(jpeg());
		b.write("\r\n--x--\r\n".getBytes(StandardCharsets.UTF_8));
		return (String) send("/upload_photo", "multipart/form-data; boundary=x", b.toByteArray()).get("photo_file");
	}

	private static byte[] jpeg() throws Exception {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(8, 8, 20, 20);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** A new account on the stand-in (with a verified phone when given). */
	private static Map<?, ?> user(String name, String phone) throws Exception {
		String email = name.toLowerCase() + (++seq) + "." + System.nanoTime() + "@example.org";
		if (phone == null) {
			return post("/create_user", "signup_route", "EMAIL", "name", name, "email", email, "password", "secret1");
		}
		String code = (String) post("/request_verification_code", "phone_number", phone, "phone_code", "82").get("code");
		return post("/create_user", "signup_route", "EMAIL", "name", name, "email", email, "password", "secret1",
				"phone_number", phone, "country", "KR", "verification_code", code);
	}

	/** A call the user's own session makes (what another phone, or this one earlier, did). */
	private static Map<?, ?> call(Map<?, ?> user, String path, String... kv) throws Exception {
		String[] all = new String[kv.length + 2];
		all[0] = "device_id";
		all[1] = (String) user.get("device_id");
		System.arraycopy(kv, 0, all, 2, kv.length);
		return post(path, all);
	}

	private static String id(Map<?, ?> user) {
		return (String) user.get("user_id");
	}

	private static List<?> items(Map<?, ?> reply, String key) {
		return (List<?>) reply.get(key);
	}

	private static Map<?, ?> first(Map<?, ?> reply, String key) {
		return (Map<?, ?>) items(reply, key).get(0);
	}

	private static List<?> photos(Map<?, ?> user) throws Exception {
		return items(call(user, "/read_profile_photos", "user_id", id(user)), "photos");
	}

	/** An app on the device that handles the intent (a camera, the messenger). */
	private static void installed(Intent intent) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "other." + intent.getAction();
		app.activityInfo.name = app.activityInfo.packageName + ".Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
	}

	/**
	 * Logs the user in as a login leaves it (tutorials already seen), launches the app to its hub and
	 * opens a tab.
	 */
	private static Activity hub(Map<?, ?> user, int tab) throws Exception {
		installed(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		for (TutorialPage page : TutorialPage.values()) {
			AppPrefs.consumeTutorialFlag(RuntimeEnvironment.getApplication(), page);
		}
		AppSession.logoutWithData(RuntimeEnvironment.getApplication(), new AuthResponse((String) user.get("device_id"), id(user),
				(String) user.get("name")), true);
		app("launch");
		app("idle", 1000L);
		Activity hub = next();
		assertEquals(Gateway.class, hub.getClass());
		((SherlockFragmentActivity) hub).getSupportActionBar().setSelectedNavigationItem(tab);
		ShadowLooper.idleMainLooper();
		return hub;
	}

	/** A member's profile, started as the app starts it from a member list. */
	private static Activity profile(Activity from, Map<?, ?> member) throws Exception {
		return (Activity) app("start", MemberProfile.createIntent(from, id(member), (String) member.get("name"), false));
	}

	/** Opens the profile setting screen from the hub's menu, loaded. */
	private static Activity profileSetting(Map<?, ?> user) throws Exception {
		Activity hub = hub(user, 0);
		shadowOf(hub).clickMenuItem(R.id.menu_profile_setting);
		Activity setting = next();
		TextView name = (TextView) setting.findViewById(R.id.cur_name_tv);
		settle(() -> name.getText().toString().equals(user.get("name")));
		return setting;
	}

	/** Plays the camera for the screen that asked for a photo: a JPEG where the screen asked, and OK. */
	private static void shoot(Activity activity) throws Exception {
		Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		Files.write(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg());
		shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, new Intent());
		ShadowLooper.idleMainLooper();
	}

	/** The camera, then the crop screen that the app starts next (OK where it waits for it), its result handed back. */
	private static void camera(Activity activity) throws Exception {
		shoot(activity);
		Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity crop = (Activity) app("start", cropIntent);
		if (!crop.isFinishing()) {
			crop.findViewById(android.R.id.button1).performClick();
		}
		shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	/** OK on the confirm dialog just shown. */
	private static void ok() {
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Types into the input dialog just shown and confirms. */
	private static void input(String text) {
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input_diag_et)).setText(text);
		dialog.findViewById(R.id.input_diag_btn).performClick();
	}

	private static String str(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}

	private static Activity next() throws Exception {
		return (Activity) app("next");
	}

	@SuppressWarnings("unchecked")
	private static List<String> texts(Activity activity) throws Exception {
		return (List<String>) app("texts", activity);
	}

	/** Runs the main looper until the condition holds (tasks talk to the server on their own threads). */
	private static void settle(Check done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		do {
			ShadowLooper.idleMainLooper();
			if (done.ok()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("timed out");
	}

	private static ListView list(Activity activity, int compoundId) {
		return (ListView) ((CompoundPullToRefreshListView) activity.findViewById(compoundId)).getLv().getRefreshableView();
	}

	/** Rows of the list's own adapter (headers and footers left out). */
	private static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The position of the first row that shows the text, as the list's adapter builds it; -1 if none. */
	private static int at(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (shows(lv.getAdapter().getView(i, null, lv), text)) {
				return i;
			}
		}
		return -1;
	}

	private static View row(ListView lv, String text) {
		assertTrue("no row shows " + text, at(lv, text) >= 0);
		return lv.getAdapter().getView(at(lv, text), null, lv);
	}

	/** The last row, bound as when the list is scrolled to its end. */
	private static View last(ListView lv) {
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1 - lv.getFooterViewsCount(), null, lv);
	}

	/** Taps the first row that shows the text. */
	private static void clickRow(ListView lv, String text) {
		int i = at(lv, text);
		lv.performItemClick(row(lv, text), i, lv.getAdapter().getItemId(i));
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses the row on screen that shows the text. */
	private static void longPress(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (shows(lv.getChildAt(i), text)) {
				lv.getChildAt(i).performLongClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no row on screen shows " + text);
	}

	private static boolean shows(View v, String text) {
		return find(v, text) != null;
	}

	/** The view (in the tree) that shows the text, or null. */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
