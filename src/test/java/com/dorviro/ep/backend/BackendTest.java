package com.dorviro.ep.backend;

import static com.dorviro.ep.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.util.MultiValueMap;

import android.graphics.Bitmap;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.ServerEnvironment;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.api.PhotoUploadApi;
import com.dorviro.ep.chat.ChatClient;
import com.dorviro.ep.chat.ChatListener;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.request.AuthRequest;
import com.dorviro.ep.request.ChatRequest;
import com.dorviro.ep.request.Request;
import com.dorviro.ep.response.ClientCommandResponse;
import com.dorviro.ep.response.Response;
import com.dorviro.util.HttpClientFactory;

/**
 * The app's own API classes, photo upload and download, and the chat client, pointed by the
 * ep.server setting at the stand-in server, with the rules that rest on the HTTP library calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	private static AuthResponse signUp(String email, String password) throws Exception {
		server();
		SignupInfo info = new SignupInfo();
		info.setName("Ann");
		info.setEmail(email);
		info.setPasswd(password);
		return AccountApi.createUser(info);
	}

	@After
	public void logOut() throws Exception {
		AppRun.finish();
		AppPrefs.removePrefs(RuntimeEnvironment.getApplication(), "ep_is_first_login");
	}

	@Test
	public void settingPointsEveryServerAddressAtTheStandIn() throws Exception {
		ServerEnvironment env = EpisodeApplication.settings.getEnvironment();
		assertEquals(server().baseUrl(), env.baseUrl);
		assertEquals(server().chatHost(), env.host);
		assertEquals(server().chatPort(), env.port);
	}

	@Test
	public void accountApiCreatesAUserAndLogsInThroughApiClient() throws Exception {
		AuthResponse created = signUp("ann@example.org", "secret1");
		AuthResponse login = AccountApi.login("ann@example.org", "secret1");
		assertEquals(created.getUserId(), login.getUserId());
		assertEquals("Ann", login.getName());
		assertNotEquals(created.getDeviceId(), login.getDeviceId());
		// the session token that ApiClient adds from the prefs reaches the account
		AppPrefs.saveUserProfile(login);
		assertEquals("ann@example.org", AccountApi.readAccountSetting().getEmail());
	}

	@Test
	public void restErrorBodyBecomesEpRestApiErrorWithStatusAndErrno() throws Exception {
		signUp("bob@example.org", "secret1");
		try {
			AccountApi.login("bob@example.org", "wrong");
			fail("a wrong password is refused");
		} catch (Throwable e) {
			EpRestApiError error = (EpRestApiError) e;
			assertEquals(400, error.getHttpStatus().value());
			assertEquals("login", error.getErrorInfo().getRoute());
			assertEquals("1002", error.getErrorInfo().getError().get("password").getErrno());
		}
	}

	@Test
	public void formMapDropsBlankValuesUnlessAllowed() {
		MultiValueMap<String, String> strict = HttpClientFactory.createMap(false, "a", "1", "b", "", "c", null, "d", " ", "e");
		assertEquals(1, strict.size());
		assertEquals("1", strict.getFirst("a"));
		MultiValueMap<String, String> loose = HttpClientFactory.createMap("a", "1", "b", "", "c", null);
		assertEquals(3, loose.size());
		assertEquals("", loose.getFirst("b"));
		assertTrue(loose.containsKey("c"));
	}

	@Test
	public void uploadedPhotoComesBackThroughTheImageClient() throws Exception {
		AppPrefs.saveUserProfile(signUp("cat@example.org", "secret1"));
		File png = File.createTempFile("photo", ".png");
		Files.write(png.toPath(), Files.readAllBytes(new File("src/main/res/drawable/ab_like.png").toPath()));
		UploadPhotoResult up = PhotoUploadApi.uploadPhoto(png.getPath(), PhotoType.PROFILE_PHOTO, "", false, true);
		assertTrue(up.photoUrl.startsWith(server().baseUrl()));
		Bitmap bitmap = new ImageUrl(up.photoUrl, ImageType.PROFILE_LIST).download(RuntimeEnvironment.getApplication(), 0,
				new File(RuntimeEnvironment.getApplication().getCacheDir(), "img"), null);
		assertNotNull(bitmap);
	}

	@Test
	public void chatClientAuthenticatesAndGetsAnAck() throws Exception {
		AuthResponse me = signUp("dan@example.org", "secret1");
		AppPrefs.saveUserProfile(me);
		String groupId = (String) ((HashMap<?, ?>) GroupFeedApi.createGroup("Family", "cover_default")).get("group_id");
		BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
		ServerEnvironment env = EpisodeApplication.settings.getEnvironment();
		ChatClient client = new ChatClient(env.host, env.port, new AuthRequest(me.getDeviceId(), groupId), new Events(events));
		new Thread(client).start();
		try {
			Object auth = events.poll(10, TimeUnit.SECONDS);
			assertTrue("authenticated: " + auth, auth instanceof com.dorviro.ep.response.AuthResponse);
			assertTrue(client.isAuthenticated());
			assertEquals("Ann", client.getMember(me.getUserId()).name);
			ChatRequest chat = new ChatRequest();
			chat.message = "hello";
			client.send(chat);
			Object sent = events.poll(10, TimeUnit.SECONDS);
			Object ack = events.poll(10, TimeUnit.SECONDS);
			assertTrue("ack: " + ack, ack instanceof ClientCommandResponse);
			assertEquals(200, ((ClientCommandResponse) ack).status);
			assertEquals(sent, ((ClientCommandResponse) ack).header.messageSeq);
		} finally {
			client.finish();
		}
	}

	/** Hands the client's callbacks to the test: the auth reply, each sent sequence, each message. */
	private static final class Events implements ChatListener {
		final BlockingQueue<Object> events;

		Events(BlockingQueue<Object> events) {
			this.events = events;
		}

		public void onConnected() {
		}

		public void onCommandSent(Request cmd, int thisSeq) {
			events.add(thisSeq);
		}

		public void onAuthenticated(com.dorviro.ep.response.AuthResponse res) {
			events.add(res);
		}

		public void onMessage(Response res) {
			events.add(res);
		}

		public void onDisconnected(Exception e) {
		}

		public void onError(Throwable throwable) {
			events.add(throwable);
		}

		public void onUnauthorized() {
			events.add("unauthorized");
		}

		public void onBadRequest() {
			events.add("bad request");
		}

		public void onFinished() {
		}
	}
}
