package com.dorviro.ep.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.receiver.PassiveLocationClaimReceiver;
import com.dorviro.stub.server.StubServer;

/**
 * Location claims from the app's start (passive fixes and the hourly poll, sent to the stand-in),
 * re-armed after boot and paused on low battery.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationClaimTest {

	private static final String CLAIM = "/check_checkin_locations";
	private Application app;
	private StubServer server;
	private AlarmManager alarms;
	private LocationManager locations;

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = AppRun.server();
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void passiveFixAfterTheStartIsClaimedAtMostOnceAMinute() throws Exception {
		AppRun.logIn("Claimer");
		int before = server.requests(CLAIM).size();
		AppRun.runServices();
		settle(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		assertEquals(AlarmManager.INTERVAL_HOUR, shadowOf(alarms).peekNextScheduledAlarm().interval);
		assertEquals(1, shadowOf(locations).getLocationUpdatePendingIntents(LocationManager.PASSIVE_PROVIDER).size());

		claim(126.978, 37.566);
		List<Map<String, String>> got = server.requests(CLAIM);
		assertEquals(before + 1, got.size());
		assertEquals("126.978", got.get(before).get("longitude"));
		assertEquals("37.566", got.get(before).get("latitude"));

		claim(127.5, 37.9);
		assertEquals(before + 1, server.requests(CLAIM).size());
	}

	@Test
	public void hourlyAlarmPollsAFixAndClaimsIt() throws Exception {
		AppRun.logIn("Claimer");
		int before = server.requests(CLAIM).size();
		AppRun.runServices();
		settle(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		AppRun.runServices();
		settle(() -> !shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		shadowOf(locations).simulateLocation(fix(129.075, 35.179));
		ShadowLooper.idleMainLooper();
		AppRun.runServices();
		settle(() -> server.requests(CLAIM).size() > before);
		assertEquals("129.075", server.requests(CLAIM).get(before).get("longitude"));
	}

	@Test
	public void claimRefusedAsUnauthorisedUnregistersTheClaims() throws Exception {
		AppRun.logIn("Claimer");
		AppRun.runServices();
		settle(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		AccountApi.deleteUser();
		int before = server.requests(CLAIM).size();
		claim(126.978, 37.566);
		assertEquals(before + 1, server.requests(CLAIM).size());
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertTrue(shadowOf(locations).getLocationUpdatePendingIntents(LocationManager.PASSIVE_PROVIDER).isEmpty());
	}

	@Test
	public void bootReArmsTheClaimsOnlyWhileLocationSharingIsOn() throws Exception {
		AppRun.logIn("Claimer");
		AppPrefs.setNotiLocationEnabled(app, false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());

		AppPrefs.setNotiLocationEnabled(app, true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		assertEquals(1, shadowOf(locations).getLocationUpdatePendingIntents(LocationManager.PASSIVE_PROVIDER).size());
	}

	@Test
	public void lowBatteryPausesPassiveClaimsUntilTheBatteryIsOkay() {
		ComponentName passive = new ComponentName(app, PassiveLocationClaimReceiver.class);
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		ShadowLooper.idleMainLooper();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(passive));
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
		ShadowLooper.idleMainLooper();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(passive));
	}

	/** A fix that the system hands to passive listeners; waits until the claim service has handled it. */
	private void claim(double lng, double lat) throws Exception {
		shadowOf(locations).simulateLocation(fix(lng, lat));
		ShadowLooper.idleMainLooper();
		List<Service> started = AppRun.runServices();
		settle(() -> started.stream().allMatch(service -> shadowOf(service).isStoppedBySelf()));
	}

	private static Location fix(double lng, double lat) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		l.setAccuracy(20);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	private static void settle(BooleanSupplier done) throws InterruptedException {
		AppRun.settle(10000, done);
	}
}
