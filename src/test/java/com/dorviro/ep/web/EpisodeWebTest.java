package com.dorviro.ep.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.EpisodeWeb;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.stub.server.StubServer;

/**
 * A promotion page opened from the groups tab and a notice page from a tapped push (both marked
 * read in the background), the About and news pages from the hub's menu, and the locale hook,
 * which changes the language that the pages are asked in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EpisodeWebTest.PostingWebView.class)
public class EpisodeWebTest {

	/**
	 * The host's WebView: keeps the URL that it was asked to load or post to and the posted body,
	 * and reports each load to the page's clients as finished.
	 */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		byte[] posted;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			posted = postData;
			loadUrl(url);
		}

		@Implementation
		@Override
		protected void loadUrl(String url) {
			performSuccessfulPageLoadClientCallbacks();
			super.loadUrl(url);
		}
	}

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
	public void storedPromotionOpensFromTheGroupsTabAndIsMarkedRead() throws Exception {
		AppRun.logIn("Reader");
		String url = server.baseUrl() + "/promotion.m?id=p7";
		AppPrefs.setStringPref(app, "promo_url", url);
		AppPrefs.setStringPref(app, "promo_id", "p7");
		AppPrefs.consumeTutorialFlag(app, TutorialPage.GROUP_LIST); // seen on an earlier visit
		gateway();
		EpisodeWeb web = nextPage();
		WebView view = (WebView) web.findViewById(R.id.wv);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertTrue(page(view).contains("<h1>Promotion</h1>"));
		assertEquals(AppPrefs.getStringPref(app, "ep_device_id"), last("/promotion.m").get("device_id"));

		int before = server.requests("/read_promotion").size();
		runServices();
		assertEquals(before + 1, server.requests("/read_promotion").size());
		assertEquals("p7", last("/read_promotion").get("id"));
		assertEquals("", AppPrefs.getStringPref(app, "promo_url"));
	}

	@Test
	public void tappedNoticePushOpensTheNoticeAndClearsItsNotification() throws Exception {
		AppRun.logIn("Reader");
		String link = server.baseUrl() + "/notice.m?notice_id=n3";
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("case", "37")
				.putExtra("message", "A new notice").putExtra("link", link).putExtra("notice_id", "n3"));
		ShadowLooper.idleMainLooper();
		runServices();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notifications).getNotification("notice_link", 1);
		notice.contentIntent.send();
		AppRun.next(); // LaunchFromNoti, which goes on to the hub
		assertEquals(Gateway.class, AppRun.next().getClass());
		EpisodeWeb web = nextPage();
		assertEquals(link, shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
		settle(() -> shadowOf(notifications).getNotification("notice_link", 1) == null);
		assertNull(shadowOf(notifications).getNotification("notice_link", 1));
		int before = server.requests("/read_promotion").size();
		runServices();
		assertEquals("n3", server.requests("/read_promotion").get(before).get("id"));
	}

	@Test
	public void hubMenuOpensTheAboutAndNewsPagesOfTheServer() throws Exception {
		AppRun.logIn("Reader");
		Activity gateway = gateway();
		shadowOf(gateway).clickMenuItem(R.id.menu_about);
		EpisodeWeb about = nextPage();
		WebView view = (WebView) about.findViewById(R.id.wv);
		assertEquals(server.baseUrl() + "/about.m", shadowOf(view).getLastLoadedUrl());
		assertTrue(page(view).contains("<h1>About Episode</h1>"));
		assertEquals(View.GONE, about.findViewById(R.id.loading_view).getVisibility());

		shadowOf(gateway).clickMenuItem(R.id.menu_episode_news);
		EpisodeWeb news = nextPage();
		view = (WebView) news.findViewById(R.id.wv);
		assertEquals(server.baseUrl() + "/notice.m", shadowOf(view).getLastLoadedUrl());
		assertTrue(page(view).contains("<h1>Episode news</h1>"));
	}

	@Test
	public void localeChangeSwitchesTheLanguageThePagesAreAskedIn() throws Exception {
		Locale was = Locale.getDefault();
		try {
			AppRun.logIn("Reader");
			Activity gateway = gateway();
			Locale.setDefault(Locale.KOREA);
			app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
			ShadowLooper.idleMainLooper();
			shadowOf(gateway).clickMenuItem(R.id.menu_episode_news);
			page((WebView) nextPage().findViewById(R.id.wv));
			assertEquals("KO", last("/notice.m").get("language"));
		} finally {
			Locale.setDefault(was);
			app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
			ShadowLooper.idleMainLooper();
		}
	}

	/** The hub, reached from the launcher by a logged-in user. */
	private Activity gateway() throws Exception {
		AppRun.launch();
		AppRun.idle(1000L);
		Activity gateway = AppRun.next();
		assertEquals(Gateway.class, gateway.getClass());
		return gateway;
	}

	/** The page that the app opens next; a first-visit tutorial opened before it is passed over. */
	private EpisodeWeb nextPage() throws Exception {
		Intent[] page = new Intent[1];
		settle(() -> {
			Intent next;
			while (page[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null) {
				page[0] = next.getComponent().getClassName().equals(EpisodeWeb.class.getName()) ? next : null;
			}
			return page[0] != null;
		});
		EpisodeWeb web = (EpisodeWeb) AppRun.start(page[0]);
		ShadowLooper.idleMainLooper();
		return web;
	}

	/** What the WebView shows: the page at its URL, fetched (or posted) as a WebView does. */
	private static String page(WebView view) throws Exception {
		PostingWebView shadow = Shadow.extract(view);
		HttpURLConnection c = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
		c.setRequestProperty("User-Agent", view.getSettings().getUserAgentString());
		if (shadow.posted != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(shadow.posted);
			}
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private Map<String, String> last(String path) {
		return server.requests(path).get(server.requests(path).size() - 1);
	}

	/** Starts every service that the app has asked for so far, as the system would, and waits until they are done. */
	private static void runServices() throws Exception {
		List<Service> started = AppRun.runServices();
		settle(() -> started.stream().allMatch(service -> shadowOf(service).isStoppedBySelf()));
	}

	private static void settle(BooleanSupplier done) throws InterruptedException {
		AppRun.settle(10000, done);
	}
}
