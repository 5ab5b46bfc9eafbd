package com.dorviro.ep.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.AlarmSetting;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.AlertSettings;

/**
 * The alert settings screen, opened from the hub's menu, and what it stores on the
 * stand-in server (or, for the lock-screen popup, in the local preferences).
 */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private String groupId;
	private Activity screen;

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	@Before
	public void loggedInWithAGroup() throws Exception {
		AppRun.logIn("Ann");
		groupId = (String) GroupFeedApi.createGroup("Hikers", "cover_01").get("group_id");
		AppPrefs.setNotiLockEnabled(app, true); // its default (the app keeps it cached in memory between tests)
	}

	/** The launcher leads to the hub; its menu opens the alert settings, which load from the server. */
	private void openFromTheHub() throws Exception {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		Activity hub = start(shadowOf(app).getNextStartedActivity());
		assertEquals(Gateway.class, hub.getClass());
		shadowOf(hub).clickMenuItem(R.id.menu_alarm_setting);
		Intent next = shadowOf(app).getNextStartedActivity();
		while (!next.getComponent().getClassName().equals(AlarmSetting.class.getName())) {
			next = shadowOf(app).getNextStartedActivity(); // passes over what the hub's tabs started
		}
		screen = start(next);
		settle(() -> list().getAdapter().getCount() > list().getHeaderViewsCount());
	}

	@Test
	public void switchesOnTheSettingsScreenAreStored() throws Exception {
		openFromTheHub();
		assertTrue(checked(R.id.alarm_chat_preview) && checked(R.id.alarm_friend) && checked(R.id.alarm_profile) && checked(R.id.alarm_lock));

		screen.findViewById(R.id.alarm_chat_preview).performClick();
		screen.findViewById(R.id.alarm_friend).performClick();
		screen.findViewById(R.id.alarm_profile).performClick();
		screen.findViewById(R.id.alarm_lock).performClick();
		settle(() -> !server().chatPreviewOn && !server().newFriendAlert && !server().myProfileAlert);
		AlertSettings stored = server();
		assertFalse(stored.chatPreviewOn || stored.newFriendAlert || stored.myProfileAlert);
		assertFalse(checked(R.id.alarm_chat_preview));
		assertFalse(AppPrefs.isNotiLockEnabled(app));

		// All alerts: the dialog's choice is stored, and OFF greys out the other rows.
		screen.findViewById(R.id.alarm_all).performClick();
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		settle(() -> "OFF".equals(server().allAlerts));
		assertEquals("OFF", server().allAlerts);
		assertEquals("Off", ((TextView) screen.findViewById(R.id.alarm_all).findViewById(R.id.row_sub_tv)).getText().toString());
		assertFalse(screen.findViewById(R.id.alarm_friend).isEnabled());
		assertFalse(list().isEnabled());
	}

	@Test
	public void groupRowSetsTheGroupsChatAndBoardAlerts() throws Exception {
		openFromTheHub();
		ListView list = list();
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertTrue("section header", AppRun.texts(screen).contains(app.getString(R.string.info_header_group_alert)));
		assertEquals("Hikers", ((TextView) row.findViewById(R.id.row_tv)).getText().toString());
		assertEquals("All", ((TextView) row.findViewById(R.id.row_sub_tv)).getText().toString());

		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hikers", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(0); // chat off
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(() -> !server().getGroups().get(0).isChatOn());

		assertFalse(server().getGroups().get(0).isChatOn());
		assertTrue(server().getGroups().get(0).isBoardOn());
		ShadowLooper.idleMainLooper();
		row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("Board only", ((TextView) row.findViewById(R.id.row_sub_tv)).getText().toString());
		assertEquals(groupId, server().getGroups().get(0).getId());
	}

	private ListView list() {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	private boolean checked(int rowId) {
		return ((Checkable) screen.findViewById(rowId)).isChecked();
	}

	private static AlertSettings server() {
		return GroupFeedApi.readAlertSetting();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	private static void settle(BooleanSupplier done) throws InterruptedException {
		AppRun.settle(5000, done);
	}
}
