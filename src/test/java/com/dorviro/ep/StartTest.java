package com.dorviro.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.Splash;
import com.dorviro.ep.activity.signup.ConnectionMain;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.ui.friends.FriendsFragment;
import com.dorviro.ep.ui.profile.ConnectionFragment;
import com.dorviro.ep.ui.profile.ConnectionTutorialFragment;
import com.dorviro.ep.ui.profile.GroupListFragment;

/**
 * The start (README's start command runs this class): the Application, the launcher and the
 * screens it leads to; the first screen is printed as the user sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	@Before
	public void loggedOut() {
		AppRun.server();
		AppPrefs.removePrefs(RuntimeEnvironment.getApplication(), "ep_device_id", "ep_my_id", "ep_is_first_login");
	}

	@Test
	public void applicationSetsItsStaticsAndQueuesItsBackgroundRequests() {
		assertEquals(RuntimeEnvironment.getApplication(), EpisodeApplication.getAppContext());
		assertNotNull(EpisodeApplication.getMainHandler());
		assertEquals("1.1.91", EpisodeApplication.getAppVersion());
		List<String> queued = new ArrayList<String>();
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			queued.add(service.getComponent().getClassName());
		}
		assertEquals(2, queued.size());
		assertEquals(BackRequestService.class.getName(), queued.get(0));
	}

	@Test
	public void launcherLeadsALoggedOutUserToTheConnectionScreenWithTheTutorialFirst() throws Exception {
		Activity splash = AppRun.launch();
		assertEquals(Splash.class, splash.getClass());
		AppRun.idle(1000);
		Activity first = AppRun.next();
		assertEquals(ConnectionMain.class, first.getClass());
		System.out.println("First screen: " + first.getClass().getSimpleName() + " \"" + first.getTitle() + "\"");
		for (String text : AppRun.texts(first)) {
			System.out.println("  " + text);
		}
		assertTrue(content(first) instanceof ConnectionTutorialFragment);
	}

	@Test
	public void afterTheFirstRunTheConnectionScreenOpensWithoutTheTutorial() throws Exception {
		AppPrefs.setBooleanPref(RuntimeEnvironment.getApplication(), "ep_is_first_login", false);
		Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ConnectionMain.class));
		assertTrue(content(main) instanceof ConnectionFragment);
	}

	@Test
	public void launcherLeadsALoggedInUserToTheHomeHubThatOpensOnGroupsAndSwitchesTabs() throws Exception {
		AppRun.logIn("Hub User");

		AppRun.launch();
		AppRun.idle(1000);
		SherlockFragmentActivity hub = (SherlockFragmentActivity) AppRun.next();
		assertEquals(Gateway.class, hub.getClass());
		assertEquals(0, hub.getSupportActionBar().getSelectedNavigationIndex());
		assertTrue(hub.getSupportFragmentManager().findFragmentByTag("gateway_tab_0") instanceof GroupListFragment);

		hub.getSupportActionBar().setSelectedNavigationItem(2);
		hub.getSupportFragmentManager().executePendingTransactions();
		Fragment friends = hub.getSupportFragmentManager().findFragmentByTag("gateway_tab_2");
		assertTrue(friends instanceof FriendsFragment);
		assertFalse(friends.isDetached());
		assertTrue(hub.getSupportFragmentManager().findFragmentByTag("gateway_tab_0").isDetached());
	}

	private static Fragment content(Activity activity) {
		return ((SherlockFragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("frag_base_main");
	}
}
