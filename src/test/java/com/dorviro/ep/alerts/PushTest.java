package com.dorviro.ep.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.GCMIntentService;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.EpisodeWeb;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.LockPopup;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.GroupMemberInvite;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.activity.signup.ConnectionMain;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.GcmRegisterManager;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.model.GcmData;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.UnreadCounts;
import com.dorviro.ep.service.GCMRegisterOnServerService;
import com.dorviro.ep.service.PollingService;
import com.dorviro.stub.server.StubServer;

/**
 * A push handed to GCMIntentService as the GCM receiver delivers it, the notification and
 * what it opens, the lock-screen popup, the device's push registration and the unread-count polling.
 * The test plays the host's part: it runs the services that the app starts and reports the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer stub;
	private AuthResponse ann;
	private String groupId;
	private String chatTag;

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	@Before
	public void loggedInWithAGroup() throws Exception {
		stub = AppRun.server();
		ann = AppRun.logIn("Ann");
		groupId = (String) GroupFeedApi.createGroup("Hikers", "cover_01").get("group_id");
		chatTag = GcmData.generateGroupNotiTag(groupId);
		// the preferences' defaults (the app keeps them cached in memory between tests)
		AppPrefs.setNotiLockEnabled(app, true);
		AppPrefs.setNotiLocationEnabled(app, true);
		screenOn(true);
	}

	@Test
	public void pushPostsANotificationWithTheAppsTone() throws Exception {
		settle(() -> !AppSession.isRecentlyLaunched());
		push("case", "18", "group_id", groupId, "group_name", "Hikers", "message", "Bob: hello", "mute", "false");
		Notification n = notification(chatTag);
		assertEquals("Hikers", shadowOf(n).getContentTitle());
		assertEquals("Bob: hello", shadowOf(n).getContentText());
		assertEquals(1, n.number);
		assertEquals(NotificationHelper.NOTIFICATION_TONE_URI, n.sound);
		assertTrue(app.getContentResolver().openAssetFileDescriptor(n.sound, "r").getLength() > 0);
		assertEquals(groupId, ((GcmData) lastBroadcast("com.dorviro.ep.gcm").getSerializableExtra("gcm_data")).groupId);

		// A second push right after: counted under the same tag, without a second tone.
		push("case", "18", "group_id", groupId, "message", "Bob: again", "mute", "false");
		n = notification(chatTag);
		assertEquals(2, n.number);
		assertEquals("Bob: again", shadowOf(n).getContentText());
		assertNull(n.sound);
	}

	@Test
	public void screenOnPushShowsAToastOncePerBurst() throws Exception {
		settle(() -> !AppSession.isRecentlyLaunched());
		push("case", "18", "group_id", groupId, "message", "Bob: lunch?", "mute", "false");
		settle(() -> ShadowToast.shownToastCount() == 1);
		// the app is not on screen: the push popup toast
		assertEquals("Bob: lunch?", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.popup_tv)).getText().toString());
		push("case", "18", "group_id", groupId, "message", "Bob: anyone?", "mute", "false");
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());

		settle(() -> !AppSession.isRecentlyLaunched());
		onTop(Gateway.class);
		push("case", "18", "group_id", groupId, "message", "Bob: found it", "mute", "false");
		settle(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Bob: found it", ShadowToast.getTextOfLatestToast());
	}

	/** With the hub showing, a chat push and then a board push mark the group's row, and the groups tab. */
	@Test
	public void hubMarksTheGroupOfAChatOrBoardPush() throws Exception {
		ActivityController<? extends Activity> controller = launchToHubController();
		controller.pause().resume(); // back from the groups tutorial of the first run
		Activity hub = controller.get();
		settle(() -> groupRow(hub) != null);
		View tab = ((Gateway) hub).getSupportActionBar().getTabAt(0).getCustomView().findViewById(R.id.row_iv);
		assertFalse(groupRow(hub).findViewById(R.id.chat_new_iv).isSelected());
		assertFalse(tab.isShown());

		push("case", "18", "group_id", groupId, "message", "Bob: hi");
		settle(() -> groupRow(hub).findViewById(R.id.chat_new_iv).isSelected());
		assertTrue(groupRow(hub).findViewById(R.id.chat_new_iv).isSelected());
		assertFalse(groupRow(hub).findViewById(R.id.board_new_iv).isSelected());
		assertTrue(tab.isShown());
		push("case", "4", "group_id", groupId, "feed_id", "1", "message", "Bob wrote a post");
		settle(() -> groupRow(hub).findViewById(R.id.board_new_iv).isSelected());
		assertTrue(groupRow(hub).findViewById(R.id.board_new_iv).isSelected());
	}

	@Test
	public void screenOffMutedPushOrLockPopupOffShowsNoPopup() throws Exception {
		screenOn(false);
		push("case", "18", "group_id", groupId, "message", "quiet"); // no "mute": muted
		assertEquals("quiet", shadowOf(notification(chatTag)).getContentText());
		assertNull(notification(chatTag).sound);
		assertNotNull(lastBroadcast("com.dorviro.ep.gcm"));
		assertNull(shadowOf(app).getNextStartedActivity());

		AppPrefs.setNotiLockEnabled(app, false);
		push("case", "18", "group_id", groupId, "message", "loud", "mute", "false");
		assertEquals("loud", shadowOf(notification(chatTag)).getContentText());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void pushesForALoggedOutUserOrOffLocationAlertsAreDropped() throws Exception {
		AppPrefs.setNotiLocationEnabled(app, false);
		push("case", "16", "group_id", groupId, "message", "Bob is nearby", "mute", "false");
		assertEquals(0, shadowOf(nm()).size());
		assertNull(lastBroadcast("com.dorviro.ep.gcm"));

		AppPrefs.clearUserSession();
		push("case", "18", "group_id", groupId, "message", "Bob: hi", "mute", "false");
		assertEquals(0, shadowOf(nm()).size());
		assertTrue(awaitService(GCMIntentService.class).hasExtra("unregistered")); // asks GCM to drop it
	}

	@Test
	public void notificationOpensThePushTarget() throws Exception {
		AuthResponse bob = AppRun.logIn("Bob");
		AppPrefs.saveUserProfile(ann);
		String link = stub.baseUrl() + "/notice/7";
		Object[][] cases = {
				{ new String[] { "case", "21", "user_id", bob.getUserId() }, MemberProfile.class, "user_id", bob.getUserId() },
				{ new String[] { "case", "4", "group_id", groupId, "feed_id", "88" }, FeedDetail.class, "feed_id", "88" },
				{ new String[] { "case", "2", "group_id", groupId }, GroupMain.class, "group_id", groupId },
				{ new String[] { "case", "41", "group_id", groupId }, GroupMemberInvite.class, "group_id", groupId },
				{ new String[] { "case", "37", "link", link, "notice_id", "7" }, EpisodeWeb.class, "news_link", link },
				{ new String[] { "case", "18", "group_id", groupId }, GroupMain.class, "group_id", groupId } };
		Intent target = null;
		for (Object[] c : cases) {
			nm().cancelAll();
			push((String[]) c[0]);
			Notification n = shadowOf(nm()).getAllNotifications().get(0);
			start(shadowOf(n.contentIntent).getSavedIntent()); // LaunchFromNoti
			assertEquals(Gateway.class, start(awaitActivity(Gateway.class)).getClass());
			target = awaitActivity((Class<?>) c[1]);
			assertEquals(c[3], target.getStringExtra((String) c[2]));
		}
		// a chat push opens the group on its chat
		GroupMain group = (GroupMain) start(target);
		assertNotNull(group.getSupportFragmentManager().findFragmentByTag("group_main_chat"));
	}

	@Test
	public void theScreenThatAPushPointsAtClearsItsNotification() throws Exception {
		FeedDraft draft = new FeedDraft();
		draft.setGroupId(groupId);
		draft.setText("Trail tomorrow");
		String feedId = (String) GroupFeedApi.createFeed(draft).get("feed_id");
		push("case", "4", "group_id", groupId, "feed_id", feedId, "message", "Bob commented");
		push("case", "4", "group_id", groupId, "feed_id", feedId, "message", "Bob commented again");
		assertEquals(2, notification(chatTag).number);

		start(shadowOf(notification(chatTag).contentIntent).getSavedIntent());
		start(awaitActivity(Gateway.class));
		start(awaitActivity(FeedDetail.class));
		settle(() -> notification(chatTag) == null);
		assertNull(notification(chatTag));
		push("case", "4", "group_id", groupId, "feed_id", feedId, "message", "Bob liked it");
		assertEquals(1, notification(chatTag).number);

		// a chat push: the group's screen clears it
		push("case", "18", "group_id", groupId, "message", "Bob: hi");
		start(shadowOf(notification(chatTag).contentIntent).getSavedIntent());
		start(awaitActivity(Gateway.class));
		start(awaitActivity(GroupMain.class));
		settle(() -> notification(chatTag) == null);
		assertNull(notification(chatTag));
		push("case", "18", "group_id", groupId, "message", "Bob: still there?");
		assertEquals(1, notification(chatTag).number);

		// a comment on my status: my own profile clears it
		push("case", "19", "user_id", ann.getUserId(), "message", "Bob commented on your status");
		start(shadowOf(notification(GcmData.NOTI_TAG_MY_STATUS_COMMENT).contentIntent).getSavedIntent());
		start(awaitActivity(Gateway.class));
		start(awaitActivity(MemberProfile.class));
		settle(() -> notification(GcmData.NOTI_TAG_MY_STATUS_COMMENT) == null);
		assertNull(notification(GcmData.NOTI_TAG_MY_STATUS_COMMENT));
	}

	@Test
	public void lockPopupOpensThePushTarget() throws Exception {
		screenOn(false);
		push("case", "18", "group_id", groupId, "message", "Bob: up?", "mute", "false");
		Activity popup = start(awaitActivity(LockPopup.class));
		assertEquals("Bob: up?", ((TextView) popup.findViewById(R.id.popup_tv)).getText().toString());

		popup.findViewById(R.id.view_btn).performClick();
		assertTrue(popup.isFinishing());
		settle(() -> notification(chatTag) == null);
		assertNull(notification(chatTag));
		start(awaitActivity(com.dorviro.ep.activity.ShortcutGateway.class));
		start(awaitActivity(Gateway.class));
		GroupMain group = (GroupMain) start(awaitActivity(GroupMain.class));
		assertEquals(groupId, group.getCurrentGroup().getId());
		assertNotNull(group.getSupportFragmentManager().findFragmentByTag("group_main_chat"));
	}

	@Test
	public void pushWhileThePopupIsOnTopReplacesItsMessageAndCloseDismisses() throws Exception {
		screenOn(false);
		push("case", "2", "group_id", groupId, "message", "Bob joined", "mute", "false");
		ActivityController<LockPopup> popup = Robolectric.buildActivity(LockPopup.class, awaitActivity(LockPopup.class)).setup();

		screenOn(true);
		onTop(LockPopup.class);
		push("case", "18", "group_id", groupId, "message", "Bob: hi all", "mute", "false");
		popup.newIntent(awaitActivity(LockPopup.class));
		assertEquals("Bob: hi all", ((TextView) popup.get().findViewById(R.id.popup_tv)).getText().toString());

		popup.get().findViewById(R.id.close_btn).performClick();
		assertTrue(popup.get().isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void hubRegistersTheDeviceForPush() throws Exception {
		launchToHub();
		runService(GCMIntentService.class); // GCM answers the register request
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertEquals(regId, stub.deviceToken(ann.getUserId()));
		assertEquals(EpisodeApplication.getAppVersion(), AppPrefs.getGcmRegVersion(app));
	}

	@Test
	public void connectionScreenDropsTheRegistrationOfALoggedOutDevice() throws Exception {
		GCMRegistrar.register(app);
		runService(GCMIntentService.class);
		assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());

		AppPrefs.clearUserSession();
		assertEquals(ConnectionMain.class, launch().getClass());
		runService(GCMIntentService.class); // GCM confirms the unregistration
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertEquals("", AppPrefs.getGcmRegVersion(app));
	}

	@Test
	public void registrationCheckSendsAHeldIdTheServerLacksAndDropsOneFromAnOlderVersion() throws Exception {
		GCMRegistrar.register(app);
		runService(GCMIntentService.class);
		String regId = GCMRegistrar.getRegistrationId(app);
		AuthResponse bob = AppRun.logIn("Bob"); // another user logs in on this device
		GCMRegistrar.setRegisteredOnServer(app, false);
		GcmRegisterManager.startRegistrationCheck(false);
		runService(GCMRegisterOnServerService.class);
		assertEquals(regId, stub.deviceToken(bob.getUserId()));

		AppPrefs.setStringPref(app, "gcm_reg_id_version", "0.9"); // the app was updated since
		GcmRegisterManager.startRegistrationCheck(false);
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		runService(GCMIntentService.class); // GCM confirms the unregistration
		GcmRegisterManager.startRegistrationCheck(false); // a later check registers anew
		assertTrue(awaitService(GCMIntentService.class).hasExtra("registration_id"));
	}

	@Test
	public void hubPollsUnreadCounts() throws Exception {
		AuthResponse bob = AppRun.logIn("Bob");
		FriendApi.addFriend(ann.getUserId());
		AppPrefs.saveUserProfile(ann);
		ActivityController<? extends Activity> hub = launchToHubController();
		Service polling = runService(PollingService.class);
		settle(() -> lastBroadcast("com.dorviro.ep.unreadstatus") != null);
		UnreadCounts counts = (UnreadCounts) lastBroadcast("com.dorviro.ep.unreadstatus").getSerializableExtra("unread_status");
		assertTrue(counts.friendsNew);
		assertEquals(Arrays.asList(bob.getUserId()), counts.unreadFriends);
		View friendsTab = ((Gateway) hub.get()).getSupportActionBar().getTabAt(2).getCustomView().findViewById(R.id.row_iv);
		settle(() -> friendsTab.isShown());
		assertTrue("the friends tab's badge", friendsTab.isShown());

		hub.pause();
		assertEquals(PollingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		polling.onDestroy();
	}

	@Test
	public void pollingStopsOnTheFirstError() throws Exception {
		AccountApi.logout(); // the session ends on the server
		Service polling = runService(PollingService.class, new Intent(app, PollingService.class));
		java.lang.reflect.Field stopped = PollingService.class.getDeclaredField("stopped");
		stopped.setAccessible(true);
		settle(() -> {
			try {
				return stopped.getBoolean(polling);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(stopped.getBoolean(polling));
		assertNull(lastBroadcast("com.dorviro.ep.unreadstatus"));
		polling.onDestroy();
	}

	// ---- the host's part ----

	/** The hub's row of the group, as its list shows it, or null. */
	private static View groupRow(Activity hub) {
		ListView list = (ListView) hub.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.row_tv);
			if (name != null && "Hikers".equals(name.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private void screenOn(boolean on) {
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(on);
	}

	/** A push as the GCM receiver of the manifest gets it; it hands it to GCMIntentService. */
	private void push(String... extras) throws Exception {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
		runService(GCMIntentService.class, await(GCMIntentService.class, intent.getAction(), () -> shadowOf(app).getNextStartedService()));
	}

	/** The activity that the system reports on top of the running task. */
	private void onTop(Class<? extends Activity> cls) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, cls);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private NotificationManager nm() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification notification(String tag) {
		return shadowOf(nm()).getNotification(tag, 1);
	}

	private Intent lastBroadcast(String action) {
		List<Intent> sent = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
		Collections.reverse(sent);
		for (Intent i : sent) {
			if (action.equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	private Service runService(Class<? extends Service> cls) throws Exception {
		return runService(cls, awaitService(cls));
	}

	/** Runs a service that the app started, as the system would, until an IntentService stops itself. */
	private Service runService(Class<? extends Service> cls, Intent intent) throws Exception {
		Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
		if (service instanceof IntentService) {
			settle(() -> shadowOf(service).isStoppedBySelf());
		}
		return service;
	}

	private Intent awaitService(Class<?> cls) throws InterruptedException {
		return await(cls, null, () -> shadowOf(app).getNextStartedService());
	}

	private Intent awaitActivity(Class<?> cls) throws InterruptedException {
		return await(cls, null, () -> shadowOf(app).getNextStartedActivity());
	}

	/** The next intent for the class (and action, if given) that the app has started; others are passed over. */
	private static Intent await(Class<?> cls, String action, java.util.function.Supplier<Intent> next) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		do {
			for (Intent i = next.get(); i != null; i = next.get()) {
				if (i.getComponent().getClassName().equals(cls.getName()) && (action == null || action.equals(i.getAction()))) {
					return i;
				}
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("not started: " + cls.getSimpleName());
	}

	private Activity launch() throws Exception {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		return start(shadowOf(app).getNextStartedActivity());
	}

	private void launchToHub() throws Exception {
		assertEquals(Gateway.class, launch().getClass());
	}

	@SuppressWarnings("unchecked")
	private ActivityController<? extends Activity> launchToHubController() throws Exception {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		return Robolectric.buildActivity(Gateway.class, awaitActivity(Gateway.class)).setup();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	private static void settle(BooleanSupplier done) throws InterruptedException {
		AppRun.settle(5000, done);
	}
}
