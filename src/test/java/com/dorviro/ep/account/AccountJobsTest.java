package com.dorviro.ep.account;

import static com.dorviro.ep.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.DisconnFacebook;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.profile.AccountSetting;
import com.dorviro.ep.activity.profile.PhoneNumSetting;
import com.dorviro.ep.activity.signup.ConnectionMain;
import com.dorviro.ep.activity.signup.ForgetPasswd;
import com.dorviro.ep.activity.signup.Login;
import com.dorviro.ep.activity.signup.Signup;
import com.dorviro.ep.ui.view.ResetTextView;
import com.dorviro.stub.server.StubServer;
import com.droid4you.util.cropimage.CropImage;
import com.google.gson.Gson;

/**
 * Sign up, log in and out, and the account settings, from the connection screen or
 * the home hub's menu, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private static int seq = (int) (System.currentTimeMillis() % 100000);
	private StubServer server;

	@Before
	public void loggedOut() throws Exception {
		server = server();
		AppPrefs.clearUserSession();
	}

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	// ---- sign up with email, phone verified by SMS code ----

	@Test
	public void signUpWithEmailVerifiesThePhoneBySmsAndOpensTheHub() throws Exception {
		ActivityController<ConnectionMain> conn = connectionScreen();
		String email = "ann" + (++seq) + "@x.org", phone = phone();
		Signup signup = signupToPhoneInput(conn, email);
		typeAndClick(signup, R.id.phone_num_et, phone);
		settle(() -> signup.findViewById(R.id.phone_verify_et) != null);

		// the phone receives the stand-in's SMS; the receiver fills in the code and submits it
		assertTrue(server.lastSms(phone).contains(server.lastSmsCode(phone)));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { smsPdu("15880000", server.lastSms(phone)) }).putExtra("format", "3gpp"));
		settle(() -> signup.isFinishing());

		assertEquals(server.lastSmsCode(phone), ((EditText) signup.findViewById(R.id.phone_verify_et)).getText().toString());
		assertTrue(AppPrefs.isLoggedIn(signup));
		assertEquals("Ann Lee", post("/read_profile_setting", "device_id", deviceId()).get("name"));
		assertEquals(Gateway.class.getName(), backToConnection(conn).getComponent().getClassName());
	}

	@Test
	public void signUpWithACameraPhotoAndTheDevicesOwnNumberWithoutTheCodeScreen() throws Exception {
		String phone = phone();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(phone);
		shadowOf(tm).setSimCountryIso("us");
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "camera.Shoot";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		ActivityController<ConnectionMain> conn = connectionScreen();
		conn.get().findViewById(R.id.signup_btn).performClick();
		Signup signup = (Signup) next();

		// the photo: camera, then the crop screen
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		signup.findViewById(R.id.profile_iv).performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		idle();
		Intent shoot = shadowOf(signup).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(signup).receiveResult(shoot, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(signup).getNextStartedActivityForResult().intent;
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(signup).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		idle();

		fillSignupForm(signup, "sim" + (++seq) + "@x.org");
		assertEquals(phone, ((EditText) signup.findViewById(R.id.phone_num_et)).getText().toString());
		signup.findViewById(R.id.next_btn).performClick();
		settle(() -> signup.isFinishing());

		assertNull(signup.findViewById(R.id.phone_verify_et));
		assertNull(server.lastSms(phone));
		assertEquals(phone, post("/read_account_setting", "device_id", deviceId()).get("phone_number"));
		assertFalse(((String) post("/read_profile_setting", "device_id", deviceId()).get("photo_url")).isEmpty());
	}

	@Test
	public void signupRefusesAUsedEmailAndAWrongOrExpiredCode() throws Exception {
		String used = "used" + (++seq) + "@x.org";
		seedUser(used, "secret1", phone());
		Signup signup = signupToPhoneInput(connectionScreen(), used);
		assertEquals(text(R.string.toast_warn_signup_email_occupied), ShadowToast.getTextOfLatestToast());
		assertNull(signup.findViewById(R.id.phone_num_et));

		String free = "free" + (++seq) + "@x.org";
		((ResetTextView) signup.findViewById(R.id.email_et)).getEt().setText(free);
		signup.findViewById(R.id.next_btn).performClick();
		settle(() -> signup.findViewById(R.id.phone_num_et) != null);
		String phone = phone();
		typeAndClick(signup, R.id.phone_num_et, phone);
		settle(() -> signup.findViewById(R.id.phone_verify_et) != null);
		String code = server.lastSmsCode(phone);

		typeAndClick(signup, R.id.phone_verify_et, code.equals("1111") ? "2222" : "1111");
		settle(() -> text(R.string.toast_phone_verification_request_code_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text(R.string.toast_phone_verification_request_code_fail), ShadowToast.getTextOfLatestToast());

		server.expireCode(phone);
		typeAndClick(signup, R.id.phone_verify_et, code);
		settle(() -> text(R.string.toast_phone_verification_time_expire).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text(R.string.toast_phone_verification_time_expire), ShadowToast.getTextOfLatestToast());
		assertFalse(AppPrefs.isLoggedIn(signup));

		// a new code is sent on request; meanwhile someone else took the email, so the account is refused
		signup.findViewById(R.id.phone_sms_reenter_tv).performClick();
		settle(() -> text(R.string.toast_phone_verify_num_sent).equals(ShadowToast.getTextOfLatestToast()));
		seedUser(free, "secret1", phone());
		typeAndClick(signup, R.id.phone_verify_et, server.lastSmsCode(phone));
		settle(() -> text(R.string.toast_warn_signup_email_occupied).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text(R.string.toast_warn_signup_email_occupied), ShadowToast.getTextOfLatestToast());
		assertFalse(signup.isFinishing());
		assertFalse(AppPrefs.isLoggedIn(signup));
	}

	// ---- Facebook sign-up and log-in from the connection screen ----

	@Test
	public void signUpWithFacebookTakesTheFacebookRouteThroughThePhoneStepToTheHub() throws Exception {
		ActivityController<ConnectionMain> conn = connectionScreen();
		String phone = signUpWithFacebook(conn);

		Map<String, Object> account = post("/read_account_setting", "device_id", deviceId());
		assertEquals(phone, account.get("phone_number"));
		assertEquals("", account.get("email"));
		assertEquals(AppPrefs.getFbInfo(RuntimeEnvironment.getApplication()).accessToken, account.get("access_token"));
		assertEquals(Gateway.class.getName(), backToConnection(conn).getComponent().getClassName());
	}

	@Test
	public void logInWithFacebookAsTheUserWhoLinkedItOpensTheHub() throws Exception {
		logIn("fb" + (++seq) + "@x.org", phone());
		String me = AppPrefs.getStringPref(RuntimeEnvironment.getApplication(), "ep_my_id");
		Activity settings = accountSettings();
		settings.findViewById(R.id.set_conn_fb_link).performClick();
		facebook(settings);
		Activity hub = start(new Intent(RuntimeEnvironment.getApplication(), Gateway.class));
		menu(hub, R.id.menu_logout);
		confirm();
		settle(() -> hub.isFinishing());

		ActivityController<ConnectionMain> conn = connectionScreen();
		conn.get().findViewById(R.id.conn_fb_btn).performClick();
		facebook(conn.get());
		settle(() -> conn.get().isFinishing());
		assertEquals(me, AppPrefs.getStringPref(RuntimeEnvironment.getApplication(), "ep_my_id"));
		assertEquals(Gateway.class.getName(), shadowOf(conn.get()).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- log in with email and password ----

	@Test
	public void logInWithEmailOpensTheHub() throws Exception {
		String email = "bo" + (++seq) + "@x.org";
		seedUser(email, "secret1", phone());
		ActivityController<ConnectionMain> conn = connectionScreen();
		Activity login = login(conn, email, "secret1");
		settle(() -> login.isFinishing());

		assertTrue(AppPrefs.isLoggedIn(login));
		assertEquals(Gateway.class.getName(), backToConnection(conn).getComponent().getClassName());
	}

	@Test
	public void logInShowsUnknownEmailAndWrongPassword() throws Exception {
		String email = "cy" + (++seq) + "@x.org";
		seedUser(email, "secret1", phone());
		Activity login = login(connectionScreen(), "nobody" + seq + "@x.org", "secret1");
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text(R.string.toast_warn_invalid_email), ShadowToast.getTextOfLatestToast());

		type(login, R.id.email_et, email);
		type(login, R.id.passwd_et, "wrong99");
		login.findViewById(R.id.login_btn).performClick();
		settle(() -> text(R.string.toast_warn_not_match_email_pwd).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text(R.string.toast_warn_not_match_email_pwd), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(AppPrefs.isLoggedIn(login));
	}

	// ---- reset a forgotten password ----

	@Test
	public void forgottenPasswordIsMailedAndUnknownEmailIsRefused() throws Exception {
		String email = "di" + (++seq) + "@x.org";
		seedUser(email, "secret1", phone());
		Activity login = login(connectionScreen(), "", "");
		login.findViewById(R.id.login_forget_link).performClick();
		Activity forget = next();
		assertEquals(ForgetPasswd.class, forget.getClass());

		type(forget, R.id.email_et, "nobody" + seq + "@x.org");
		forget.findViewById(R.id.find_passwd_btn).performClick();
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text(R.string.toast_warn_invalid_email), ShadowToast.getTextOfLatestToast());

		type(forget, R.id.email_et, email);
		forget.findViewById(R.id.find_passwd_btn).performClick();
		settle(() -> text(R.string.toast_forget_passwd_req_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text(R.string.toast_forget_passwd_req_success), ShadowToast.getTextOfLatestToast());
		String mail = server.lastMail(email);
		assertNotNull(post("/login", "email", email, "password", mail.substring(mail.lastIndexOf(' ') + 1)).get("device_id"));
	}

	// ---- log out from the hub's menu ----

	@Test
	public void logOutFromTheHubMenu() throws Exception {
		String device = logIn("ed" + (++seq) + "@x.org", phone());
		Activity hub = start(new Intent(RuntimeEnvironment.getApplication(), Gateway.class));
		menu(hub, R.id.menu_logout);
		confirm();
		settle(() -> hub.isFinishing());

		assertFalse(AppPrefs.isLoggedIn(hub));
		assertEquals(ConnectionMain.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		assertEquals(401, status("/read_account_setting", "device_id", device));
	}

	// ---- an expired session sends the user back to the connection screen ----

	@Test
	public void expiredSessionReturnsToTheConnectionScreen() throws Exception {
		String device = logIn("fa" + (++seq) + "@x.org", phone());
		post("/logout", "device_id", device);
		Activity hub = start(new Intent(RuntimeEnvironment.getApplication(), Gateway.class));
		menu(hub, R.id.menu_account_setting);
		Activity settings = next();
		settle(() -> settings.isFinishing());

		assertEquals(text(R.string.toast_warn_login_required), ShadowToast.getTextOfLatestToast());
		assertFalse(AppPrefs.isLoggedIn(settings));
		assertEquals(ConnectionMain.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- account settings: email and password ----

	@Test
	public void accountSettingsChangeEmailAndSetPassword() throws Exception {
		String email = "gi" + (++seq) + "@x.org", used = "gu" + seq + "@x.org";
		seedUser(used, "secret1", phone());
		String device = logIn(email, phone());
		Activity settings = accountSettings();
		assertEquals(email, textOf(settings, R.id.cur_email_tv));

		settings.findViewById(R.id.set_email_link).performClick();
		input(used);
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text(R.string.toast_warn_signup_email_occupied), ShadowToast.getTextOfLatestToast());

		String fresh = "gn" + seq + "@x.org";
		settings.findViewById(R.id.set_email_link).performClick();
		input(fresh);
		settle(() -> fresh.equals(textOf(settings, R.id.cur_email_tv)));
		assertEquals(fresh, post("/read_account_setting", "device_id", device).get("email"));

		settings.findViewById(R.id.set_passwd_link).performClick();
		input("newpass7");
		settle(() -> text(R.string.toast_account_change_passwd).equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(post("/login", "email", fresh, "password", "newpass7").get("device_id"));
	}

	// ---- change my phone number ----

	@Test
	public void changePhoneNumberWithTheSmsCode() throws Exception {
		String device = logIn("ha" + (++seq) + "@x.org", phone());
		Activity settings = accountSettings();
		settings.findViewById(R.id.set_phone_num_link).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
		ActivityController<PhoneNumSetting> pc = Robolectric.buildActivity(PhoneNumSetting.class, intent).setup();
		PhoneNumSetting ps = pc.get();
		String phone = phone();
		typeAndClick(ps, R.id.phone_num_et, phone);
		settle(() -> ps.findViewById(R.id.phone_verify_et) != null);
		typeAndClick(ps, R.id.phone_verify_et, server.lastSmsCode(phone));
		settle(() -> ps.isFinishing());

		assertEquals(Activity.RESULT_OK, shadowOf(ps).getResultCode());
		shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, shadowOf(ps).getResultIntent());
		idle();
		assertEquals(phone, textOf(settings, R.id.cur_phone_tv));
		assertEquals(phone, post("/read_account_setting", "device_id", device).get("phone_number"));
	}

	// ---- connect Facebook from Account settings and from Profile settings ----

	@Test
	public void connectFacebookKeepsItsTokenAndAFacebookAccountLinkedElsewhereIsRefused() throws Exception {
		String device = logIn("ia" + (++seq) + "@x.org", phone());
		Activity settings = settings(R.id.menu_account_setting);
		settings.findViewById(R.id.set_conn_fb_link).performClick();
		facebook(settings);
		assertEquals(text(R.string.info_fb_conn_connected), textOf(settings, R.id.cur_fb_conn_tv));
		String token = (String) post("/read_account_setting", "device_id", device).get("access_token");
		assertFalse(token.isEmpty());
		settings(R.id.menu_account_setting);
		assertEquals(token, AppPrefs.getFbInfo(settings).accessToken);

		// another account on this device asks to link the same Facebook account
		logIn("ib" + seq + "@x.org", phone());
		Activity profile = settings(R.id.menu_profile_setting);
		profile.findViewById(R.id.set_conn_fb_link).performClick();
		facebook(profile);
		assertEquals(text(R.string.toast_warn_fb_alreay_conn_to_other_account), ShadowToast.getTextOfLatestToast());
		assertEquals(text(R.string.info_fb_conn_not_connected), textOf(profile, R.id.cur_fb_conn_tv));
	}

	// ---- disconnect Facebook ----

	@Test
	public void disconnectFacebookWithAPasswordAlreadySet() throws Exception {
		String email = "ja" + (++seq) + "@x.org";
		String device = logIn(email, phone());
		Activity settings = settings(R.id.menu_account_setting);
		settings.findViewById(R.id.set_conn_fb_link).performClick();
		facebook(settings);
		settings.findViewById(R.id.set_conn_fb_link).performClick();
		confirm();
		settle(() -> text(R.string.toast_disconn_fb_success).equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(text(R.string.info_fb_conn_not_connected), textOf(settings, R.id.cur_fb_conn_tv));
		assertEquals(false, post("/read_account_setting", "device_id", device).get("fb_connected2"));
	}

	@Test
	public void disconnectFacebookAsksForEmailAndPasswordFirst() throws Exception {
		signUpWithFacebook(connectionScreen());
		Activity settings = accountSettings();
		settings.findViewById(R.id.set_passwd_link).performClick();
		idle();
		assertEquals(text(R.string.info_account_password_set_email_first),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		settings.findViewById(R.id.set_conn_fb_link).performClick();
		confirm();
		Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
		DisconnFacebook dc = Robolectric.buildActivity(DisconnFacebook.class, intent).setup().get();
		String email = "ka" + seq + "@x.org";
		type(dc, R.id.et_email, email);
		type(dc, R.id.et_password, "abc");
		dc.findViewById(R.id.btn_disconn).performClick();
		assertEquals(text(R.string.warn_signup_passwd_length, 5), ShadowToast.getTextOfLatestToast());
		type(dc, R.id.et_password, "secret1");
		dc.findViewById(R.id.btn_disconn).performClick();
		settle(() -> dc.isFinishing());

		shadowOf(settings).receiveResult(intent, shadowOf(dc).getResultCode(), shadowOf(dc).getResultIntent());
		settle(() -> text(R.string.info_fb_conn_not_connected).equals(textOf(settings, R.id.cur_fb_conn_tv)));
		assertEquals(email, textOf(settings, R.id.cur_email_tv));
		assertNotNull(post("/login", "email", email, "password", "secret1").get("device_id"));
	}

	// ---- delete my account ----

	@Test
	public void deleteAccountLogsOutAndRestarts() throws Exception {
		String email = "la" + (++seq) + "@x.org";
		logIn(email, phone());
		Activity settings = accountSettings();
		settings.findViewById(R.id.del_account_btn).performClick();
		confirm();
		settle(() -> settings.isFinishing());

		assertEquals(text(R.string.toast_delete_user_success), ShadowToast.getTextOfLatestToast());
		assertFalse(AppPrefs.isLoggedIn(settings));
		assertEquals(401, status("/login", "email", email, "password", "secret1"));
		// the restarted hub finds no session and hands over to the connection screen, loading nothing
		ActivityController<Gateway> restarted = Robolectric.buildActivity(Gateway.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		assertTrue(restarted.get().isFinishing());
		assertEquals(ConnectionMain.class.getName(), shadowOf(restarted.get()).getNextStartedActivity().getComponent().getClassName());
		restarted.pause().stop().destroy();
		assertEquals(text(R.string.toast_delete_user_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteAccountIsRefusedForAGroupHost() throws Exception {
		String device = logIn("ma" + (++seq) + "@x.org", phone());
		Map<String, Object> other = seedUser("mb" + seq + "@x.org", "secret1", phone());
		String group = (String) post("/create_group", "device_id", device, "group_name", "Team").get("group_id");
		post("/invite_friends", "device_id", device, "type", "FRIEND", "group_id", group, "invite_friends", (String) other.get("user_id"));
		Activity settings = accountSettings();
		settings.findViewById(R.id.del_account_btn).performClick();
		idle();

		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.alert_delete_acccount_fail_for_host), shadowOf((AlertDialog) alert).getMessage().toString());
		assertEquals(200, status("/read_account_setting", "device_id", device));
	}

	// ---- helpers ----

	/** The host's media provider as far as starting a camera needs it: a scanned file keeps its own Uri. */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	private static String phone() {
		return "0105" + String.format("%07d", ++seq);
	}

	/** The connection screen as the launcher leaves it, past the first-run tutorial. */
	private static ActivityController<ConnectionMain> connectionScreen() {
		ActivityController<ConnectionMain> conn = Robolectric.buildActivity(ConnectionMain.class).setup();
		while (conn.get().findViewById(R.id.login_btn) == null) {
			conn.get().findViewById(R.id.btn_next).performClick();
			idle();
		}
		return conn;
	}

	/** Signs up with the connection screen's Facebook button: a name, then the phone and its code; returns the phone. */
	private String signUpWithFacebook(ActivityController<ConnectionMain> conn) throws Exception {
		conn.get().findViewById(R.id.conn_fb_btn).performClick();
		facebook(conn.get());
		Signup signup = (Signup) next();
		((ResetTextView) signup.findViewById(R.id.name_et)).getEt().setText("Fay");
		signup.findViewById(R.id.next_btn).performClick();
		settle(() -> signup.findViewById(R.id.phone_num_et) != null);
		String phone = phone();
		typeAndClick(signup, R.id.phone_num_et, phone);
		settle(() -> signup.findViewById(R.id.phone_verify_et) != null);
		typeAndClick(signup, R.id.phone_verify_et, server.lastSmsCode(phone));
		settle(() -> signup.isFinishing());
		return phone;
	}

	private static Signup signupToPhoneInput(ActivityController<ConnectionMain> conn, String email) throws Exception {
		conn.get().findViewById(R.id.signup_btn).performClick();
		Signup signup = (Signup) next();
		fillSignupForm(signup, email);
		return signup;
	}

	private static void fillSignupForm(Signup signup, String email) throws Exception {
		((ResetTextView) signup.findViewById(R.id.name_et)).getEt().setText("Ann Lee");
		((ResetTextView) signup.findViewById(R.id.email_et)).getEt().setText(email);
		((ResetTextView) signup.findViewById(R.id.passwd_et)).getEt().setText("secret1");
		signup.findViewById(R.id.next_btn).performClick();
		settle(() -> signup.findViewById(R.id.phone_num_et) != null || ShadowToast.getTextOfLatestToast() != null);
	}

	private static Activity login(ActivityController<ConnectionMain> conn, String email, String password) throws Exception {
		conn.get().findViewById(R.id.login_btn).performClick();
		Activity login = next();
		assertEquals(Login.class, login.getClass());
		type(login, R.id.email_et, email);
		type(login, R.id.passwd_et, password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	/** Delivers the restart to the connection screen (CLEAR_TOP) to the one that is open; returns what it starts. */
	private static Intent backToConnection(ActivityController<ConnectionMain> conn) {
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ConnectionMain.class.getName(), restart.getComponent().getClassName());
		conn.newIntent(restart);
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the Facebook sign-in that the screen asked for, and hands its result back; what the screen starts next is next. */
	private static void facebook(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(FacebookConn.class.getName(), intent.getComponent().getClassName());
		FacebookConn fb = Robolectric.buildActivity(FacebookConn.class, intent).setup().get();
		settle(() -> fb.isFinishing());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		shadowOf(from).receiveResult(intent, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
		idle();
	}

	private static Activity accountSettings() throws Exception {
		Activity settings = settings(R.id.menu_account_setting);
		assertEquals(AccountSetting.class, settings.getClass());
		return settings;
	}

	/** Account or Profile settings, opened from the hub's menu, with the settings read. */
	private static Activity settings(int menuItem) throws Exception {
		Activity hub = start(new Intent(RuntimeEnvironment.getApplication(), Gateway.class));
		menu(hub, menuItem);
		Activity settings = next();
		settle(() -> settings.findViewById(R.id.frag_content).isShown());
		return settings;
	}

	/** Opens the options menu and picks the item, as the window does on a tap. */
	private static void menu(Activity activity, int id) {
		android.view.Menu menu = new android.widget.PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
		assertTrue(activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, menu.findItem(id)));
		idle();
	}

	private static void confirm() {
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void input(String value) {
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.input_diag_et)).setText(value);
		d.findViewById(R.id.input_diag_btn).performClick();
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the phone number or the code, and taps the screen's next button. */
	private static void typeAndClick(Activity a, int id, String text) {
		type(a, id, text);
		a.findViewById(R.id.next_btn).performClick();
	}

	private static String textOf(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(int res, Object... args) {
		return RuntimeEnvironment.getApplication().getString(res, args);
	}

	private static String deviceId() {
		return AppPrefs.getStringPref(RuntimeEnvironment.getApplication(), "ep_device_id");
	}

	/** A user made on the stand-in the way the app's signup makes one. */
	private Map<String, Object> seedUser(String email, String password, String phone) throws Exception {
		post("/request_verification_code", "country", "KR", "phone_number", phone);
		return post("/create_user", "signup_route", "EMAIL", "name", "User " + seq, "country", "KR", "phone_number", phone,
				"verification_code", server.lastSmsCode(phone), "email", email, "password", password);
	}

	/** A seeded user whose session the app holds, as after a login; returns the session's device id. */
	private String logIn(String email, String phone) throws Exception {
		Map<String, Object> user = seedUser(email, "secret1", phone);
		AppPrefs.setStringPref(RuntimeEnvironment.getApplication(), "ep_device_id", (String) user.get("device_id"));
		AppPrefs.setStringPref(RuntimeEnvironment.getApplication(), "ep_my_id", (String) user.get("user_id"));
		return (String) user.get("device_id");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> post(String path, String... kv) throws Exception {
		HttpURLConnection c = request(path, kv);
		assertEquals(200, c.getResponseCode());
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, Map.class);
		}
	}

	private int status(String path, String... kv) throws Exception {
		return request(path, kv).getResponseCode();
	}

	private HttpURLConnection request(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return c;
	}

	/** A GSM SMS-DELIVER PDU (UCS-2 text) from the sender, as the radio hands it to the SMS_RECEIVED broadcast. */
	private static byte[] smsPdu(String from, String body) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0);
		o.write(0x04);
		o.write(from.length());
		o.write(0x81);
		for (int i = 0; i < from.length(); i += 2) {
			o.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | (from.charAt(i) - '0'));
		}
		o.write(0);
		o.write(0x08);
		o.writeBytes(new byte[] { 0x42, 0x10, 0x51, 0x21, 0x43, 0x65, 0 });
		byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
		o.write(ud.length);
		o.writeBytes(ud);
		return o.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	private static void idle() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ZERO);
	}

	/** Waits (up to 8 s) for the app's tasks, which talk to the stand-in on background threads. */
	private static void settle(BooleanSupplier done) throws InterruptedException {
		AppRun.settle(8000, done);
	}
}
