package com.dorviro.ep;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.contacts.ContactsSyncService;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.stub.server.StubServer;

import roboguice.util.SafeAsyncTask;

/**
 * Test helper: the stand-in server (started once, on the ports that the ep.server setting names),
 * the launcher, and the screens that the app starts, run as the host would run them.
 */
public final class AppRun {

	private static StubServer server;

	private AppRun() {
	}

	/** The stand-in server that the app's setting points at. */
	public static synchronized StubServer server() {
		if (server == null) {
			String[] local = System.getProperty("ep.server").split(",");
			server = StubServer.start(Integer.parseInt(local[0].substring(local[0].lastIndexOf(':') + 1)),
					Integer.parseInt(local[1].substring(local[1].lastIndexOf(':') + 1)));
		}
		return server;
	}

	/** Starts the manifest's launcher activity as the home screen would. */
	public static Activity launch() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** A new account on the stand-in server, signed up through the app's API and kept as the app's sign-up keeps it. */
	public static AuthResponse logIn(String name) {
		server();
		SignupInfo info = new SignupInfo();
		info.setName(name);
		info.setEmail(name.toLowerCase().replace(' ', '.') + System.nanoTime() + "@example.org");
		info.setPasswd("secret1");
		AuthResponse user = AccountApi.createUser(info);
		AppPrefs.saveUserProfile(user);
		return user;
	}

	/** Lets the main looper run until done holds, or for the given time at most. */
	public static void settle(long timeoutMillis, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		do {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Starts every service that the app has asked for so far, as the host would, and gives them. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<Service> runServices() throws ClassNotFoundException {
		List<Service> started = new ArrayList<Service>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class cls = Class.forName(intent.getComponent().getClassName());
			started.add((Service) Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
		}
		return started;
	}

	/** Lets the main looper run for the given time. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ZERO);
	}

	/**
	 * Ends a test as the user leaves the app: the app's background tasks finish (each waits on the
	 * main looper for its callbacks, and the host resets that looper after the test, which would
	 * leave them waiting for good and the shared task pool full), then the app's own logout, and
	 * the app's stored settings go, as the host's fresh storage for the next test has none.
	 */
	public static void finish() throws InterruptedException {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) new SafeAsyncTask<Void>() {
			@Override
			public Void call() {
				return null;
			}
		}.executor();
		for (long end = System.currentTimeMillis() + 15000; tasks.getActiveCount() + tasks.getQueue().size() > 0
				&& System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		Application app = RuntimeEnvironment.getApplication();
		AppSession.logout(app);
		// The host starts the next test on empty storage: the app drops what it stored, and its
		// in-memory copies with it.
		AppPrefs.removePrefs(app, app.getSharedPreferences("ep_store", Context.MODE_PRIVATE).getAll().keySet().toArray(new String[0]));
	}

	/** The next activity that the app asked to start, started; null if none. */
	public static Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** The phone's address book, as the host's contacts provider keeps it: number and name. */
	public static class PhoneContacts extends ContentProvider {
		private final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER, Phone.DISPLAY_NAME });
			for (String[] row : rows) {
				c.addRow(row);
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new String[] { values.getAsString(Phone.NUMBER), values.getAsString(Phone.DISPLAY_NAME) });
			return uri;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Saves a contact in the phone's address book through the host's contacts provider. */
	public static void addressBook(String number, String name) {
		if (ShadowContentResolver.getProvider(Phone.CONTENT_URI) == null) {
			Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		}
		ContentValues contact = new ContentValues();
		contact.put(Phone.NUMBER, number);
		contact.put(Phone.DISPLAY_NAME, name);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, contact);
	}

	/** Runs the contact sync that the app has started (services started before it are passed over), as the host runs it. */
	public static void syncContacts() {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("the app started the contact sync", intent);
		} while (!intent.getComponent().getClassName().equals(ContactsSyncService.class.getName()));
		Robolectric.buildIntentService(ContactsSyncService.class, intent).create().handleIntent();
	}

	/** The texts that the screen shows. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
