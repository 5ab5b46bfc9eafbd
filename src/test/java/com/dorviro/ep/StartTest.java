package com.dorviro.ep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.dorviro.ep.activity.Splash;
import com.dorviro.ep.activity.signup.ConnectionMain;

/**
 * The start (README's start command runs this class): the launcher, and the screen it leads to,
 * printed as the user sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLeadsALoggedOutUserToTheConnectionScreen() throws Exception {
		AppRun.server();
		Activity splash = AppRun.launch();
		assertEquals(Splash.class, splash.getClass());
		AppRun.idle(1000);
		Activity first = AppRun.next();
		assertEquals(ConnectionMain.class, first.getClass());
		System.out.println("First screen: " + first.getClass().getSimpleName() + " \"" + first.getTitle() + "\"");
		for (String text : AppRun.texts(first)) {
			System.out.println("  " + text);
		}
		assertTrue(!AppRun.texts(first).isEmpty());
	}
}
