package com.dorviro.ep.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Application;
import android.app.Service;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.cache.ContactDbHelper;
import com.dorviro.ep.contacts.ContactsSyncService;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.service.BackRequestData;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.service.RequestType;
import com.dorviro.stub.server.StubServer;

/**
 * Queued background requests and their retries, the tone provider and the contact sync from the
 * hub to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	private Application app;
	private StubServer server;

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = AppRun.server();
	}

	@Test
	public void sisterAppCacheIsCleanedOnlyWhileThatAppIsAbsent() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.dorviro.datepresso/cache");
		assertTrue(new File(cache, "img").mkdirs());
		Files.write(new File(cache, "img/a.jpg").toPath(), new byte[] { 1, 2, 3 });
		PackageInfo sister = new PackageInfo();
		sister.packageName = "com.dorviro.datepresso";
		sister.applicationInfo = new ApplicationInfo();
		sister.applicationInfo.packageName = sister.packageName;
		shadowOf(app.getPackageManager()).installPackage(sister);
		runServices(); // the requests queued at the app's start
		assertTrue(new File(cache, "img/a.jpg").exists());

		shadowOf(app.getPackageManager()).deletePackage(sister.packageName);
		BackRequestService.enqueue(app, new BackRequestData(RequestType.CLEAN_DP_CACHE, null));
		runServices();
		assertFalse(cache.exists());
	}

	@Test
	public void kakaoInviteIsSentInTheBackground() throws Exception {
		AppRun.logIn("Worker");
		String groupId = (String) GroupFeedApi.createGroup("Hikers", null).get("group_id");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("group_id", groupId);
		BackRequestService.enqueue(app, new BackRequestData(RequestType.INVITE_FRIENDS_KAKAO, data));
		runServices();
		Map<String, String> sent = last("/invite_friends");
		assertEquals("KAKAO", sent.get("type"));
		assertEquals(groupId, sent.get("group_id"));
	}

	@Test
	public void failingRequestIsTriedThreeTimesThenDropped() throws Exception {
		AppPrefs.clearUserSession(); // the server refuses a request without a session
		AppPrefs.setStringPref(app, "promo_id", "p9");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("promo_id", "p9");
		int before = server.requests("/read_promotion").size();
		BackRequestService.enqueue(app, new BackRequestData(RequestType.SET_READ_PROMOTION, data));
		runServices();
		assertEquals(before + 3, server.requests("/read_promotion").size());
		assertEquals("p9", AppPrefs.getStringPref(app, "promo_id"));
	}

	@Test
	public void toneProviderServesTheNotificationSound() throws Exception {
		// read as the notification manager reads it; left open: closing it needs java.io opened to Robolectric
		InputStream in = app.getContentResolver().openAssetFileDescriptor(NotificationHelper.NOTIFICATION_TONE_URI, "r")
				.createInputStream();
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/episode_noti.wav")), in.readAllBytes());
	}

	@Test
	public void hubSyncsThePhoneContactsAfterALoggedInStartAndTheServerListsThem() throws Exception {
		AppRun.addressBook("010-1234-5678", "Ana");
		AuthResponse user = AppRun.logIn("Worker");
		app.onCreate(); // the app starts again, now with a logged-in user
		startHub();
		AppRun.syncContacts();
		assertEquals("[01012345678=Ana]", contacts("ep_contacts"));
		assertEquals("[01012345678=Ana]", contacts("ep_contacts_new"));
		assertEquals("[Ana]", listed());

		AppRun.addressBook("010 9999 0000", "Ben");
		app.onCreate();
		startHub();
		AppRun.syncContacts();
		assertEquals("[01012345678=Ana, 01099990000=Ben]", contacts("ep_contacts"));
		assertEquals("[01099990000=Ben]", contacts("ep_contacts_new"));
		assertEquals("01099990000", last("/update_contacts").get("phone_numbers[]")); // only the new one is sent
		assertEquals("[Ana, Ben]", listed());

		// the server refuses the sync: the tables stay, so the new contact is sent by the next sync
		AppRun.addressBook("010 5555 0000", "Cy");
		AppPrefs.clearUserSession();
		Robolectric.buildIntentService(ContactsSyncService.class).create().handleIntent();
		assertEquals("[01099990000=Ben]", contacts("ep_contacts_new"));
		AppPrefs.saveUserProfile(user);
		app.onCreate();
		startHub();
		AppRun.syncContacts();
		assertEquals("[Ana, Ben, Cy]", listed());
	}

	/** The names that the server lists for the user's contact invitations. */
	private static String listed() {
		List<String> names = new ArrayList<String>();
		for (SimpleMember m : FriendApi.readInviteFriends(InviteSource.CONTACTS, null, null).friends) {
			names.add(m.getName());
		}
		return names.toString();
	}

	private void startHub() throws Exception {
		AppRun.launch();
		AppRun.idle(1000L);
		assertEquals(Gateway.class, AppRun.next().getClass());
	}

	private static String contacts(String table) {
		SQLiteDatabase db = new ContactDbHelper().getReadableDatabase();
		List<String> out = new ArrayList<String>();
		try (Cursor c = db.query(table, new String[] { "phone", "name" }, null, null, null, null, "phone")) {
			while (c.moveToNext()) {
				out.add(c.getString(0) + "=" + c.getString(1));
			}
		}
		return out.toString();
	}

	private Map<String, String> last(String path) {
		List<Map<String, String>> got = server.requests(path);
		return got.get(got.size() - 1);
	}

	/** Starts every service that the app has asked for so far, as the system would, and waits until they are done. */
	private static void runServices() throws Exception {
		List<Service> started = AppRun.runServices();
		AppRun.settle(15000, () -> started.stream().allMatch(service -> shadowOf(service).isStoppedBySelf()));
	}
}
