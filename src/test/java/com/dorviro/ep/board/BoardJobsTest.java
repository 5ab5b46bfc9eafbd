package com.dorviro.ep.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.AppRun;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.activity.group.ChatPhotoConfirm;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.group.board.PostHere;
import com.dorviro.ep.activity.group.board.PostPhotoActivity;
import com.dorviro.ep.activity.group.board.WriteFeed;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.api.PhotoUploadApi;
import com.dorviro.ep.api.VenueApi;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.model.GroupInfo;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model.SignupInfo;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.ep.model2.Board;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.FeedType;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.model2.Venue;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.view.CompoundListView;
import com.dorviro.ep.ui.view.CompoundPullToRefreshListView;
import com.dorviro.util.view.PagingArrayAdapter;
import com.droid4you.util.cropimage.j;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The group board, posts, places, a feed's detail (comments, likes, notice, delete,
 * sharing, map) and photos, each started where the user starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardJobsTest {

	// ---- read a board

	@Test
	public void boardShowsTheNoticeFirstThenNewestFeedsTheBackgroundAndTheAlbum() throws Exception {
		Group g = group("Family");
		post(g, "Older", null, false);
		String beach = post(g, "Beach", photo(g), false);
		post(g, "Meeting at 7", null, true);
		GroupInfo bg = new GroupInfo();
		bg.setGroupId(g.getId());
		bg.setBackgroundPhoto("background_03");
		GroupFeedApi.updateGroup(bg);
		GroupMain main = open(g);
		ListView feeds = list(main, R.id.board_feed);
		assertEquals(3, count(feeds));
		assertTrue(row(feeds, 0).contains("Meeting at 7"));
		assertTrue(row(feeds, 1).contains("Beach"));
		assertTrue(row(feeds, 2).contains("Older"));
		View board = main.getSupportFragmentManager().findFragmentByTag("group_main_board").getView();
		settle(5000, () -> board.getBackground() != null);
		assertNotNull(board.getBackground());

		shadowOf(main).clickMenuItem(R.id.menu_group_board_toggle_view);
		idle();
		assertEquals(View.GONE, vis(main, R.id.board_feed));
		ListView album = list(main, R.id.board_gallery);
		assertEquals(1, count(album));
		tap(album, 0);
		Activity detail = follow(main);
		assertEquals(beach, detail.getIntent().getStringExtra("feed_id"));
	}

	@Test
	public void boardPagesAHundredAtATimeCountingTheNoticeAndRefreshesOnPull() throws Exception {
		Group g = group("Club");
		post(g, "Pinned", null, true);
		for (int i = 1; i <= 100; i++) {
			post(g, "Post " + i, null, false);
		}
		GroupMain main = open(g);
		ListView feeds = list(main, R.id.board_feed);
		// the notice and 99 posts fill the first page, so a loading row follows them
		assertEquals(101, count(feeds));
		assertTrue(row(feeds, 99).contains("Post 2"));
		assertTrue(paging(feeds).isHasMorePosition(100));
		// scrolling to the last post shows the loading row below it, which asks for the next page
		feeds.setSelection(feeds.getHeaderViewsCount() + 99);
		settle(5000, () -> !paging(feeds).isHasMorePosition(100));
		assertEquals(101, count(feeds));
		assertTrue(row(feeds, 100).contains("Post 1"));
		post(g, "Fresh", null, false);
		feeds.setSelection(0);
		idle();
		pull(((CompoundPullToRefreshListView) main.findViewById(R.id.board_feed)).getLv());
		settle(5000, () -> row(feeds, 1).contains("Fresh"));
		assertTrue(row(feeds, 1).contains("Fresh"));
	}

	// ---- post a feed; pick a photo from the gallery

	@Test
	public void postsTextWithAGalleryPhotoAndTheBoardShowsIt() throws Exception {
		Group g = group("Friends");
		fix(37.5665, 126.978);
		GroupMain main = open(g);
		click(main, R.id.board_photo_txt);
		choose(1);
		Activity picker = follow(main);
		Intent pick = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri uri = galleryImage(picker);
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		back(main, picker);
		Activity write = follow(main);
		assertEquals(WriteFeed.class, write.getClass());
		assertEquals(View.GONE, vis(write, R.id.lib_btn));
		type(write, R.id.et, "Look at this");
		click(write, R.id.loc_btn);
		shadowOf(write).clickMenuItem(R.id.menu_check);
		settle(10000, write::isFinishing);
		List<BoardFeed> feeds = board(g).getFeeds();
		assertEquals("Look at this", feeds.get(0).getText());
		assertEquals(1, feeds.get(0).getPhotos().size());
		assertEquals(126.978, Double.parseDouble(feeds.get(0).getLocation().getLongitude()), 1e-6);
		back(main, write);
		resume(main);
		settle(5000, () -> texts(main).contains("Look at this"));
		assertTrue(texts(main).contains("Look at this"));
	}

	@Test
	public void writeScreenRefusesAnEmptyPostAndAsksBeforeDroppingText() throws Exception {
		Group g = group("Quiet");
		GroupMain main = open(g);
		click(main, R.id.board_write_txt);
		Activity write = follow(main);
		assertFalse(menu(write, R.id.menu_check).isEnabled());
		type(write, R.id.et, "  ");
		assertFalse(menu(write, R.id.menu_check).isEnabled());
		type(write, R.id.et, "  Draft ");
		assertTrue(menu(write, R.id.menu_check).isEnabled());
		write.onBackPressed();
		idle();
		assertFalse(write.isFinishing());
		confirm();
		assertTrue(write.isFinishing());
		assertTrue(board(g).getFeeds().isEmpty());
	}

	@Test
	public void aPostRefusedForItsFacebookShareGoesThroughAsANoticeWithoutIt() throws Exception {
		Group g = group("Loud");
		GroupMain main = open(g);
		click(main, R.id.board_write_txt);
		Activity write = follow(main);
		type(write, R.id.et, "Party on Friday");
		click(write, R.id.notice_btn);
		// sharing connects Facebook first; then the account is unlinked elsewhere, which the server knows
		click(write, R.id.share_fb_btn);
		confirm();
		back(write, follow(write));
		assertTrue(write.findViewById(R.id.share_fb_btn).isSelected());
		AccountApi.disconnectFacebook(null, null);
		shadowOf(write).clickMenuItem(R.id.menu_check);
		settle(5000, () -> menu(write, R.id.menu_check).isVisible());
		assertEquals(write.getString(R.string.toast_api_error), toast());
		assertFalse(write.findViewById(R.id.share_fb_btn).isSelected());
		assertFalse(AppPrefs.getFbInfo(write).isOkToShare());
		shadowOf(write).clickMenuItem(R.id.menu_check);
		settle(5000, write::isFinishing);
		assertEquals("Party on Friday", board(g).getNotice().getText());
	}

	// ---- post "I am here" or a place

	@Test
	public void postsIAmHereAtANewPlaceSearchedOnTheServer() throws Exception {
		Group g = group("Hikers");
		fix(37.5665, 126.978);
		GroupMain main = open(g);
		click(main, R.id.board_location_txt);
		choose(0);
		Activity here = follow(main);
		assertEquals(PostHere.class, here.getClass());
		assertEquals(TutorialActivity.class.getName(), started(here));
		resume(here);
		assertEquals(here.getString(R.string.value_post_here_default_i_am_here), text(here, R.id.feed_link));
		click(here, R.id.show_search_view_btn);
		type(here, R.id.search_et, "Summit Cafe");
		ListView venues = list(here, R.id.venue_result);
		click(here, R.id.search_btn);
		settle(5000, () -> count(venues) == 1);
		assertTrue(row(venues, 0).contains(here.getString(R.string.label_add_venue_text_sub, "Summit Cafe")));
		tap(venues, 0);
		assertEquals(View.GONE, vis(here, R.id.search_venue_container));
		assertEquals("Summit Cafe", text(here, R.id.loc_tv));
		click(here, R.id.feed_link);
		type(here, R.id.content_et, "Great view ");
		shadowOf(here).clickMenuItem(R.id.menu_check);
		assertEquals("Great view ", text(here, R.id.feed_link));
		shadowOf(here).clickMenuItem(R.id.menu_check);
		settle(10000, here::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(here).getResultCode());
		BoardFeed f = board(g).getFeeds().get(0);
		assertEquals("I_AM_HERE", f.getType());
		assertEquals("Great view", f.getText());
		assertEquals("Summit Cafe", f.getLocation().getName());
		assertEquals(37.5665, Double.parseDouble(f.getLocation().getLatitude()), 1e-6);
	}

	@Test
	public void checkThisPlaceOutOpensOnTheSearchAndNeedsAPlace() throws Exception {
		Group g = group("Foodies");
		fix(37.5665, 126.978);
		Venue lake = new Venue("new", "Lake Park", new GeoPoint(37567000, 126979000));
		VenueApi.addVenue(lake);
		GroupMain main = open(g);
		click(main, R.id.board_location_txt);
		choose(1);
		Activity place = follow(main);
		shadowOf(place).getNextStartedActivity();
		ListView venues = list(place, R.id.venue_result);
		View loading = place.findViewById(R.id.venue_result).findViewById(R.id.complv_loading);
		resume(place);
		settle(5000, () -> loading.getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, vis(place, R.id.search_venue_container));
		assertFalse(menu(place, R.id.menu_check).isEnabled());
		type(place, R.id.search_et, "lake");
		click(place, R.id.search_btn);
		settle(5000, () -> loading.getVisibility() != View.VISIBLE);
		assertTrue(row(venues, 0).contains("Lake Park"));
		tap(venues, 0);
		assertTrue(menu(place, R.id.menu_check).isEnabled());
		shadowOf(place).clickMenuItem(R.id.menu_check);
		settle(10000, place::isFinishing);
		BoardFeed f = board(g).getFeeds().get(0);
		assertEquals("CHECK_THIS_PLACE_OUT", f.getType());
		assertEquals(place.getString(R.string.value_post_here_default_check_this_out), f.getText());
		assertEquals("Lake Park", f.getLocation().getName());
		assertEquals(37.567, Double.parseDouble(f.getLocation().getLatitude()), 1e-6);
	}

	// ---- see a check-in on a map

	@Test
	public void showsACheckInOnAMap() throws Exception {
		Group g = group("Map");
		FeedDraft d = new FeedDraft();
		d.setGroupId(g.getId());
		d.setType(FeedType.I_AM_HERE);
		d.setText("Here now");
		d.setLatitude("35.1796");
		d.setLongitude("129.0756");
		d.setLocationName("Harbour");
		GroupFeedApi.createFeed(d);
		Activity detail = detail(g);
		assertTrue(texts(detail).contains("Here now @Harbour"));
		click(detail, R.id.loc_container);
		Activity map = follow(detail);
		assertEquals("Harbour", text(map, R.id.loc_tv));
		MapView mv = (MapView) map.findViewById(R.id.map);
		assertEquals(35179600, mv.getMapCenter().getLatitudeE6());
		assertEquals(129075600, mv.getMapCenter().getLongitudeE6());
		assertEquals(2, mv.getOverlays().size());
	}

	// ---- open a feed

	@Test
	public void opensAFeedFromTheBoardWithItsEarlierComments() throws Exception {
		Group g = group("Team");
		String id = post(g, "Hello board", null, false);
		GroupFeedApi.createComment(id, "First!");
		GroupFeedApi.createComment(id, "Second");
		GroupMain main = open(g);
		tap(list(main, R.id.board_feed), 0);
		Activity detail = follow(main);
		assertEquals(FeedDetail.class, detail.getClass());
		ListView lv = list(detail, R.id.feed_container);
		assertTrue(texts(detail).contains("Hello board"));
		assertEquals(2, count(lv));
		assertTrue(row(lv, 0).contains("First!"));
		assertTrue(row(lv, 1).contains("Second"));
		// up goes back to the board it came from
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void aFeedDeletedMeanwhileIsReportedAndTheScreenCloses() throws Exception {
		Group g = group("Gone");
		String id = post(g, "Soon gone", null, false);
		GroupMain main = open(g);
		GroupFeedApi.deleteFeed(id);
		tap(list(main, R.id.board_feed), 0);
		Activity detail = follow(main);
		settle(3000, () -> ShadowDialog.getLatestDialog() != null);
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains(detail.getString(R.string.alert_feed_not_exist)));
		confirm();
		assertTrue(detail.isFinishing());
	}

	// ---- comment, like, who liked

	@Test
	public void commentsDeletesMyCommentLikesAndSeesWhoLiked() throws Exception {
		Group g = group("Chatty");
		post(g, "Dinner?", null, false);
		Activity detail = detail(g);
		View send = detail.findViewById(R.id.send_btn);
		EditText box = (EditText) detail.findViewById(R.id.comment_et);
		box.setText("   ");
		assertFalse(send.isEnabled());
		box.setText("Yes!");
		send.performClick();
		ListView lv = list(detail, R.id.feed_container);
		settle(5000, () -> count(lv) == 1);
		assertTrue(row(lv, 0).contains("Yes!"));
		assertEquals("", box.getText().toString());
		String feedId = detail.getIntent().getStringExtra("feed_id");
		assertEquals(1, GroupFeedApi.readFeed(feedId, false, "0").getComments().size());

		longPress(lv, 0);
		choose(0);
		settle(5000, () -> count(lv) == 0);
		assertEquals(0, GroupFeedApi.readFeed(feedId, false, "0").getComments().size());

		shadowOf(detail).clickMenuItem(R.id.menu_like);
		settle(5000, () -> texts(detail).contains(detail.getString(R.string.info_like_cnt_with_me_only)));
		assertTrue(GroupFeedApi.readFeed(feedId, false, "0").isLiked());
		click(detail, R.id.like_container);
		Activity likers = follow(detail);
		settle(3000, () -> count(list(likers, android.R.id.list)) == 1);
		assertTrue(texts(likers).contains("Ann"));
		tap(list(likers, android.R.id.list), 0);
		assertEquals(MemberProfile.class.getName(), started(likers));

		shadowOf(detail).clickMenuItem(R.id.menu_like);
		settle(5000, () -> vis(detail, R.id.like_container) == View.GONE);
		assertFalse(GroupFeedApi.readFeed(feedId, false, "0").isLiked());
	}

	@Test
	public void anotherMembersFeedOffersNeitherDeleteNorNoticeAndOnlyMyCommentsCanGo() throws Exception {
		Group g = group("Pair");
		String id = post(g, "Host speaking", null, false);
		GroupFeedApi.createComment(id, "Host comment");
		member(g, "Bob");
		GroupFeedApi.createComment(id, "Bob comment");
		Activity detail = detail(g);
		assertFalse(menu(detail, R.id.menu_delete).isVisible());
		assertFalse(menu(detail, R.id.menu_make_notice).isVisible());
		assertFalse(menu(detail, R.id.menu_share_fb).isVisible());
		ListView lv = list(detail, R.id.feed_container);
		int dialogs = ShadowDialog.getShownDialogs().size();
		longPress(lv, 0);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		longPress(lv, 1);
		choose(0);
		settle(5000, () -> count(lv) == 1);
		assertTrue(row(lv, 0).contains("Host comment"));
	}

	// ---- delete a feed, notice

	@Test
	public void deletesMyFeedAfterConfirmingAndTheBoardDropsIt() throws Exception {
		Group g = group("Tidy");
		post(g, "Mistake", null, false);
		GroupMain main = open(g);
		tap(list(main, R.id.board_feed), 0);
		Activity detail = follow(main);
		shadowOf(detail).clickMenuItem(R.id.menu_delete);
		confirm();
		settle(5000, detail::isFinishing);
		assertEquals(102, shadowOf(detail).getResultCode());
		assertTrue(board(g).getFeeds().isEmpty());
		back(main, detail);
		assertEquals(0, count(list(main, R.id.board_feed)));
	}

	@Test
	public void hostMakesAFeedTheNoticeAndUndoesIt() throws Exception {
		Group g = group("Notes");
		post(g, "Rules", null, false);
		post(g, "Later", null, false);
		GroupMain main = open(g);
		tap(list(main, R.id.board_feed), 1);
		Activity detail = follow(main);
		shadowOf(detail).clickMenuItem(R.id.menu_make_notice);
		settle(5000, () -> detail.getString(R.string.toast_set_notice_success).equals(toast()));
		assertEquals("Rules", board(g).getNotice().getText());
		assertEquals(detail.getString(R.string.label_menu_feed_notice_unset), menu(detail, R.id.menu_make_notice).getTitle().toString());
		back(main, detail);
		resume(main);
		settle(5000, () -> row(list(main, R.id.board_feed), 0).contains("Rules") && count(list(main, R.id.board_feed)) == 2);
		assertTrue(row(list(main, R.id.board_feed), 0).contains("by Ann"));

		shadowOf(detail).clickMenuItem(R.id.menu_make_notice);
		settle(5000, () -> detail.getString(R.string.toast_unset_notice_success).equals(toast()));
		assertNull(board(g).getNotice());
	}

	// ---- share to Facebook

	@Test
	public void sharingToFacebookConnectsOnTheWayThenSharesStraightAway() throws Exception {
		Group g = group("Social");
		post(g, "Share me", null, false);
		Activity detail = detail(g);
		assertTrue(menu(detail, R.id.menu_share_fb).isVisible());
		shadowOf(detail).clickMenuItem(R.id.menu_share_fb);
		idle();
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains(detail.getString(R.string.confirm_request_fb_conn)));
		confirm();
		back(detail, follow(detail));
		settle(5000, () -> toast() != null);
		assertEquals(detail.getString(R.string.toast_share_fb_success), toast());

		// connected now: the next share asks nothing
		ShadowToast.reset();
		shadowOf(detail).clickMenuItem(R.id.menu_share_fb);
		settle(5000, () -> toast() != null);
		assertEquals(detail.getString(R.string.toast_share_fb_success), toast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	// ---- take or pick a photo, view a photo

	@Test
	public void takesAPhotoForThePostPreviewsItAndDropsIt() throws Exception {
		Group g = group("Snaps");
		GroupMain main = open(g);
		click(main, R.id.board_write_txt);
		Activity write = follow(main);
		click(write, R.id.photo_btn);
		assertEquals(write.getString(R.string.toast_warn_camera_activity_not_found), toast());
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(write.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		mediaStore();
		click(write, R.id.photo_btn);
		Intent shot = shadowOf(write).getNextStartedActivity();
		File out = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(jpeg(write).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(write).receiveResult(shot, Activity.RESULT_OK, null);
		idle();
		ImageView photo = (ImageView) write.findViewById(R.id.photo_item);
		assertEquals(View.VISIBLE, vis(write, R.id.photo_container));
		assertEquals(View.GONE, vis(write, R.id.photo_btn));
		assertEquals(40, photo.getDrawable().getIntrinsicWidth());
		assertTrue(menu(write, R.id.menu_check).isEnabled());

		photo.performClick();
		Activity preview = follow(write);
		assertNotNull(((ImageView) preview.findViewById(R.id.photo_iv)).getDrawable());

		photo.performLongClick();
		choose(1);
		assertEquals(View.GONE, vis(write, R.id.photo_container));
		assertEquals(View.VISIBLE, vis(write, R.id.photo_btn));
		assertFalse(menu(write, R.id.menu_check).isEnabled());
	}

	@Test
	public void aChatPhotoFromTheGalleryIsConfirmedBeforeItIsHandedBack() throws Exception {
		Group g = group("Talk");
		GroupMain main = open(g);
		PostPhotoActivity.start(main, 1049, new CropOptions(false, -1, -1, j.CHAT), false);
		Activity picker = follow(main);
		Intent pick = shadowOf(picker).getNextStartedActivity();
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryImage(picker)));
		idle();
		Activity confirm = follow(picker);
		assertEquals(ChatPhotoConfirm.class, confirm.getClass());
		assertNotNull(((ImageView) confirm.findViewById(R.id.photo_iv)).getDrawable());
		shadowOf(confirm).clickMenuItem(R.id.menu_chat_photo_send_bard_no);
		shadowOf(confirm).clickMenuItem(R.id.menu_chat_photo_ok);
		back(picker, confirm);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertFalse(shadowOf(picker).getResultIntent().getBooleanExtra("chat_photo_to_board", true));
		assertEquals(confirm.getIntent().getStringExtra("photo_file_path"), shadowOf(picker).getResultIntent().getStringExtra("photo_file_path"));
	}

	@Test
	public void showsAFeedPhotoFullScreenAndSavesItToTheGallery() throws Exception {
		Group g = group("Album");
		post(g, "Sunset", photo(g), false);
		Activity detail = detail(g);
		((ViewGroup) detail.findViewById(R.id.photo_container)).getChildAt(0).performClick();
		Activity viewer = follow(detail);
		View photo = viewer.findViewById(R.id.photo_iv);
		settle(5000, () -> photo.getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) photo).getDrawable());
		assertTrue(menu(viewer, R.id.menu_save_to_lib).isEnabled());
		// without a mounted card nothing can be saved
		shadowOf(viewer).clickMenuItem(R.id.menu_save_to_lib);
		assertEquals(viewer.getString(R.string.toast_api_error), toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		List<ContentValues> gallery = mediaStore();
		shadowOf(viewer).clickMenuItem(R.id.menu_save_to_lib);
		assertEquals(viewer.getString(R.string.toast_image_saved_to_libray), toast());
		File saved = new File(Environment.getExternalStorageDirectory(), viewer.getString(R.string.photo_save_path)).listFiles()[0];
		assertTrue(saved.length() > 0);
		assertEquals(saved.getAbsolutePath(), gallery.get(0).getAsString(MediaStore.MediaColumns.DATA));
		// the post is a minute old at most: added in seconds, taken in milliseconds
		double now = System.currentTimeMillis();
		assertEquals(now / 1000, gallery.get(0).getAsLong(MediaStore.Images.Media.DATE_ADDED), 60);
		assertEquals(now, gallery.get(0).getAsLong(MediaStore.Images.Media.DATE_TAKEN), 60_000);
	}

	// ---- helpers

	/** The app's tasks finish and the user leaves, so the next test starts from a quiet app. */
	@After
	public void finish() throws Exception {
		AppRun.finish();
	}

	private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<Activity, ActivityController<? extends Activity>>();
	private static final Map<Activity, Intent> starts = new HashMap<Activity, Intent>();

	/** A new user, signed up through the app's API. */
	private static AuthResponse user(String name) throws Exception {
		AppRun.server();
		SignupInfo s = new SignupInfo();
		s.setName(name);
		s.setEmail("board" + System.nanoTime() + "@example.org");
		s.setPasswd("secret1");
		return AccountApi.createUser(s);
	}

	/** A new user, logged in, who hosts a new group. */
	private static Group group(String name) throws Exception {
		AppSession.logoutAndReset(user("Ann"), RuntimeEnvironment.getApplication());
		return mine(String.valueOf(GroupFeedApi.createGroup(name, null).get("group_id")));
	}

	/** The group as the group list reads it. */
	private static Group mine(String id) {
		for (Group g : GroupFeedApi.readMyGroups().getGroups()) {
			if (g.getId().equals(id)) {
				return g;
			}
		}
		throw new AssertionError("group not listed");
	}

	/** A second user, whom the host adds to the group, and who is then the one logged in. */
	private static void member(Group g, String name) throws Exception {
		AuthResponse a = user(name);
		FriendApi.inviteFriends(g.getId(), new String[] {a.getUserId()}, InviteSource.FRIEND, null);
		AppSession.logoutAndReset(a, RuntimeEnvironment.getApplication());
	}

	private static String post(Group g, String text, String photo, boolean notice) {
		FeedDraft d = new FeedDraft();
		d.setGroupId(g.getId());
		d.setType(FeedType.POST);
		d.setText(text);
		d.setNotice(notice);
		if (photo != null) {
			d.setPhotos(new ArrayList<String>(List.of(photo)));
		}
		return String.valueOf(GroupFeedApi.createFeed(d).get("feed_id"));
	}

	private static String photo(Group g) throws Exception {
		return PhotoUploadApi.uploadPhoto(jpeg(RuntimeEnvironment.getApplication()).getAbsolutePath(), PhotoType.BOARD_PHOTO, g.getId(), true, false).photoFile;
	}

	private static Board board(Group g) {
		return GroupFeedApi.readBoard(g.getId(), null);
	}

	/** Opens the group as the group list does, past the first-visit tutorial, with its board loaded. */
	private static GroupMain open(Group g) throws Exception {
		DbManager.setTarget(g.getId(), "board");
		Intent in = GroupMain.createIntent(RuntimeEnvironment.getApplication(), g.getId(), g.getGroupName()).putExtra("group", g);
		ActivityController<GroupMain> c = Robolectric.buildActivity(GroupMain.class, in).setup();
		screens.put(c.get(), c);
		Intent tutorial = shadowOf(c.get()).getNextStartedActivity();
		if (tutorial != null) {
			assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		}
		View loading = c.get().findViewById(R.id.board_feed).findViewById(R.id.complv_loading);
		settle(5000, () -> loading.getVisibility() != View.VISIBLE);
		return c.get();
	}

	/** The detail of the board's first feed, opened from the board. */
	private static Activity detail(Group g) throws Exception {
		GroupMain main = open(mine(g.getId()));
		tap(list(main, R.id.board_feed), 0);
		return follow(main);
	}

	/** Starts the screen that the app asked for last. */
	@SuppressWarnings("unchecked")
	private static Activity follow(Activity from) throws Exception {
		Intent in = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", in);
		ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(in.getComponent().getClassName()), in).setup();
		screens.put(c.get(), c);
		starts.put(c.get(), in);
		settle(3000, () -> false);
		return c.get();
	}

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Hands the result of {@code done} to {@code to}, which asked for it. */
	private static void back(Activity to, Activity done) throws Exception {
		shadowOf(to).receiveResult(starts.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		idle();
	}

	/** The user comes back to the screen. */
	private static void resume(Activity a) throws Exception {
		screens.get(a).pause().stop().restart().start().resume();
		idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static int vis(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The item of the screen's options menu, as the window holds it for the action bar. */
	private static MenuItem menu(Activity a, int id) {
		Object panel = ReflectionHelpers.callInstanceMethod(a.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		return ((Menu) ReflectionHelpers.getField(panel, "menu")).findItem(id);
	}

	private static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		if (v instanceof CompoundListView) {
			return ((CompoundListView) v).getLv();
		}
		if (v instanceof CompoundPullToRefreshListView) {
			v = ((CompoundPullToRefreshListView) v).getLv();
		}
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	private static PagingArrayAdapter<?, ?> paging(ListView lv) {
		return (PagingArrayAdapter<?, ?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Items in a list, a loading row included. */
	private static int count(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The texts of the row that the list shows for item {@code index}. */
	private static List<String> row(ListView lv, int index) {
		return texts(lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv), new ArrayList<String>());
	}

	/** Taps (or long-presses) the row of adapter item {@code index}. */
	private static void tap(ListView lv, int index) throws Exception {
		int pos = index + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, 0);
		idle();
	}

	private static void longPress(ListView lv, int index) throws Exception {
		int pos = index + lv.getHeaderViewsCount();
		lv.setSelection(pos);
		idle();
		lv.getChildAt(pos - lv.getFirstVisiblePosition()).performLongClick();
		idle();
	}

	/** The user pulls the list down from its top and lets go. */
	private static void pull(View v) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
	}

	/** Picks an item of the list dialog on screen. */
	private static void choose(int item) throws Exception {
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
		idle();
	}

	/** Answers OK on the dialog on screen. */
	private static void confirm() throws Exception {
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The device knows where it is: a recent fix from an enabled provider. */
	private static void fix(double lat, double lng) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(20);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** A photo in the device's gallery, as the picker returns it. */
	private static Uri galleryImage(Context c) throws Exception {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, "beach" + System.nanoTime() + ".jpg");
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (Cursor q = c.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			q.moveToNext();
			File f = new File(q.getString(0));
			f.getParentFile().mkdirs();
			Files.copy(jpeg(c).toPath(), f.toPath());
		}
		return uri;
	}

	/**
	 * The device's media store as apps of the app's target level use it: it scans a camera's output
	 * file and registers pictures by path. Returns what was registered.
	 */
	private static List<ContentValues> mediaStore() {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		ContentProvider store = new ContentProvider() {
			@Override
			public Bundle call(String method, String arg, Bundle extras) {
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
				return out;
			}

			@Override
			public Uri insert(Uri u, ContentValues v) {
				rows.add(v);
				return ContentUris.withAppendedId(u, rows.size());
			}

			@Override public boolean onCreate() { return true; }
			@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			@Override public String getType(Uri u) { return null; }
			@Override public int delete(Uri u, String s, String[] a) { return 0; }
			@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		store.attachInfo(RuntimeEnvironment.getApplication(), info);
		ShadowContentResolver.registerProviderInternal("media", store);
		return rows;
	}

	private static File jpeg(Context c) throws Exception {
		File f = new File(c.getCacheDir(), "pic" + System.nanoTime() + ".jpg");
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		return f;
	}

	private static void idle() throws InterruptedException {
		settle(0, () -> true);
	}

	/** Runs the main looper, a frame at a time, until the condition holds or the time is up. */
	private static void settle(long timeout, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		do {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	private static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView(), new ArrayList<String>());
	}

	private static List<String> texts(Dialog d) {
		return texts(d.getWindow().getDecorView(), new ArrayList<String>());
	}

	/** The texts that a view shows. */
	private static List<String> texts(View v, List<String> out) {
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				out.add(((TextView) v).getText().toString());
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}
}
