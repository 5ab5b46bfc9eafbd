package com.dorviro.ep;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviro.stub.server.StubServer;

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

	/** Lets the main looper run for the given time. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ZERO);
	}

	/** The next activity that the app asked to start, started; null if none. */
	public static Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : start(intent);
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
