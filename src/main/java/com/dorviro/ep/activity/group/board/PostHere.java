/*
 * Runs a screen for composing a location board post of type I_AM_HERE or CHECK_THIS_PLACE_OUT. It
 * takes a FeedDraft from the intent or the saved state, shows the device position and a chosen
 * venue on a map, and lets the user search venues, edit the text, attach one photo and toggle the
 * notice and Facebook flags. Location fixes set currentGeoPoint and start reverse geocoding, and
 * @Observes handlers take task results into locationAddress, the venue list and the post flow. On
 * submit, buildFeedInput fills the draft, a local photo is uploaded, BoardFeedCreateTask runs, and
 * success finishes with RESULT_OK.
 */
package com.dorviro.ep.activity.group.board;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.BaseMapActivity;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.LocationUtils;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.location.LocationConfig;
import com.dorviro.ep.gateway.location.LocationFinder;
import com.dorviro.ep.gateway.location.LocationRequestHelper;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.FeedType;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.model2.Venue;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskState;
import com.dorviro.ep.task.TaskStateEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.VenueAddTask;
import com.dorviro.ep.task.board.BoardFeedCreateTask;
import com.dorviro.ep.task.board.ReverseGeocodingTask;
import com.dorviro.ep.task.board.VenueSearchTask;
import com.dorviro.ep.ui.event.RangeEvent;
import com.dorviro.ep.ui.event.TextEvent;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.view.CompoundListView;
import com.dorviro.ep.ui.view.ItemOverlay;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;
import com.dorviro.util.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import roboguice.event.Observes;

/**
 * i am here 활동
 *
 */
public class PostHere extends BaseMapActivity implements LocationListener {

	MapView mapView;

	Button showSearchViewButton;

	CompoundListView venueResultList;

	EditText searchEditText;

	/**
	 * The map's own overlay list, so adding to it changes what the map draws.
	 */
	List<Overlay> overlays;
	MyLocationOverlay myLocationOverlay;
	/**
	 * Holds the marker for the selected venue; selectVenue clears it before adding the new one.
	 */
	ItemOverlay pinOverlay;

	TextView locationText;

	View searchVenueContainer;

	EditText feedLinkText;

	View contentContainer;
	EditText contentEditText;

	ImageView embedPhotoView;
	ImageButton photoButton;
	ImageButton libraryButton;
	ImageButton noticeButton;
	ImageButton shareFbButton;


	/**
	 * Address from the last successful reverse geocode, reset to null by selectVenue; shown in
	 * locationText only while no venue is selected, and sent with the draft by buildFeedInput.
	 */
	String locationAddress;
	VenueListAdapter venueAdapter;
	/**
	 * The post/next action item; null until onCreateOptionsMenu runs, which is why each use checks
	 * for null.
	 */
	MenuItem checkMenuItem = null;

	/**
	 * Venue picked from the search list or built from typed text with id VENUE_ADD_ID; saved in
	 * the instance state so it survives recreation.
	 */
	Venue selectedVenue = null;
	/**
	 * Device position in microdegrees (degrees times 1E6, cast to int); null until the first fix.
	 */
	GeoPoint currentGeoPoint = null;
	/**
	 * Replaced in onCreate by the draft from the saved state or the intent.
	 */
	FeedDraft feedInput = new FeedDraft();
	/**
	 * Passed unchanged to PostPhotoActivity.start by both photo buttons.
	 */
	CropOptions loadingState = new CropOptions(false, -1, -1);
	/**
	 * Created by initLocationFinder on each resume, stopped and cleared in onStop; null after a
	 * failed setup.
	 */
	LocationFinder locationFinder = null;
	/**
	 * String resource of the prefilled text for the feed type; onBackPressed treats that text like
	 * an empty one.
	 */
	private int defaultTextRes = -1;
	/**
	 * Set in onCreate from the consumed tutorial flag; the next onResume then opens the tutorial
	 * instead of starting location work.
	 */
	private boolean showTutorial = false;

	private static final String TAG = "episode";
	private static final String FEED_INPUT_KEY = "feed_input";
	private static final String VENUE_KEY = "venue";
	/**
	 * Ids of the managed dialogs built in onCreateDialog.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private static final int DIALOG_CANCEL = 2;
	private static final int DIALOG_DELETE_FILE = 7;
	private static final int DIALOG_PROVIDER_SETTING = 9;
	private static final int DIALOG_FACEBOOK_PERMISSION = 11;

	/**
	 * Id marking a venue built from typed text instead of a search result; submitFeed sends such a
	 * venue to VenueAddTask.
	 */
	private static final String VENUE_ADD_ID = "add_venue";

	/**
	 * Both photo buttons use REQ_CROP_CAMERA, so onActivityResult treats their results alike.
	 */
	private static final int REQ_CROP_CAMERA = 1049;
	private static final int REQ_WRITE_FEED = 1011;
	private static final int REQ_FACEBOOK_CONN = 1001;
	/**
	 * Count of non-geocoding tasks in flight, kept by onTaskStateChanged; above zero the spinner
	 * shows and the check item hides.
	 */
	int loadingCount = 0;

	@Override
	public String getScreenName() {
		return null;
	}

	/**
	 * Back closes the innermost panel first: the text editor without saving its edits, then venue
	 * search. In CHECK_THIS_PLACE_OUT mode with no venue yet, leaving search exits the screen, as
	 * that post can't be enabled without a venue. On the main view the screen finishes at once
	 * only when the text is blank or still the default and no photo is attached; otherwise
	 * DIALOG_CANCEL asks first.
	 */
	@Override
	public void onBackPressed() {
		if (contentContainer.getVisibility() == View.VISIBLE) {
			this.hideContentEditor(false);
			this.updateMenuState();
		} else if (searchVenueContainer.getVisibility() == View.VISIBLE) {
			if (feedInput.getType() == FeedType.CHECK_THIS_PLACE_OUT && selectedVenue == null) {
				finish();
			} else {
				hideVenueSearch();
			}
		} else {
			if (CommonUtil.isBlank(feedInput.getText()) || feedInput.getText().equals(getString(defaultTextRes))) {
				if (CommonUtil.isCollectionEmpty(feedInput.getPhotos())) {
					finish();
					return;
				}
			}
			this.showDialog(DIALOG_CANCEL);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before content is set, so it runs before super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);

		// Saved state wins over the intent, and only a fresh start prefills the default text, so a
		// restore never overwrites text the user typed.
		if (savedInstanceState != null) {
			feedInput = (FeedDraft) savedInstanceState.getSerializable(FEED_INPUT_KEY);
			selectedVenue = (Venue) savedInstanceState.getSerializable(VENUE_KEY);
		} else {
			feedInput = (FeedDraft) getIntent().getSerializableExtra(FEED_INPUT_KEY);
		}

		// Any type other than I_AM_HERE gets the check-this-out text.
		defaultTextRes = feedInput.getType() == FeedType.I_AM_HERE ? R.string.value_post_here_default_i_am_here
				: R.string.value_post_here_default_check_this_out;

		if (savedInstanceState == null)
			feedInput.setText(getString(defaultTextRes));

		this.setTitle(feedInput.getType() == FeedType.I_AM_HERE ? R.string.label_activity_posthere
				: R.string.label_activity_checkout);
		this.setSupportProgressBarIndeterminateVisibility(false);

		this.setContentView(R.layout.a_post_here);
		// The flag is read here and acted on in onResume.
		showTutorial = AppPrefs.consumeTutorialFlag(getApplicationContext(),
				feedInput.getType() == FeedType.I_AM_HERE ? TutorialPage.IAMHERE : TutorialPage.SHAREPLACE);
		initViews();

	}

	/**
	 * Handles a tap in the venue list: the added "add" row becomes a new venue at the device
	 * position, any other row is selected as it is; then search closes, the keyboard hides and the
	 * menu rules are applied again.
	 */
	void selectVenueAt(int position) {
		Venue selectVenue = venueAdapter.getItem(position);
		if (VENUE_ADD_ID.equals(selectVenue.getId())) {
			this.addVenueByName(selectVenue.getName());
		} else {
			this.selectVenue(selectVenue);
		}
		this.hideVenueSearch();
		UiUtil.hideKeyboard(this, searchEditText);
		this.updateMenuState();

	}

	/**
	 * Forwards list taps to selectVenueAt, using the position directly as the adapter index.
	 */
	private static class VenueItemClickListener implements OnItemClickListener {
		private PostHere activity;

		private VenueItemClickListener(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.selectVenueAt(position);
		}
	}

	/**
	 * With saveText the draft stores the trimmed text while feedLinkText shows it untrimmed;
	 * without it the edits are dropped and the draft keeps its earlier text. The item title
	 * returns to "post" either way.
	 */
	private void hideContentEditor(boolean saveText) {
		if (checkMenuItem != null)
			checkMenuItem.setTitle(R.string.title_menu_post);
		if (saveText) {
			String text = contentEditText.getText().toString();
			feedInput.setText(text.trim());
			feedLinkText.setText(text);
		}
		contentContainer.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.f_write_feed, menu);
		// The item is created only here, after onCreate, so updateMenuState applies whatever state
		// was reached before it existed.
		checkMenuItem = menu.findItem(R.id.menu_check);
		updateMenuState();
		return true;
	}

	/**
	 * Opens the editor on the draft's text and switches the check item to "next"; the keyboard is
	 * requested in a posted runnable that runs after the container becomes visible and focus is
	 * requested.
	 */
	protected void showContentEditor() {
		if (checkMenuItem != null)
			checkMenuItem.setTitle(R.string.title_menu_next);
		contentEditText.setText(feedInput.getText());
		contentContainer.setVisibility(View.VISIBLE);
		contentEditText.post(new ShowKeyboardRunnable(this));
		contentEditText.requestFocus();
	}

	private static class ShowKeyboardRunnable implements Runnable {
		private PostHere activity;

		private ShowKeyboardRunnable(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(activity.contentEditText, 0);

		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The check item has two roles: with the editor open it saves and closes the text,
		// otherwise it submits the post.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.menu_check:
			if (contentContainer.getVisibility() == View.VISIBLE) {
				UiUtil.hideKeyboard(this, contentContainer);
				hideContentEditor(true);
			} else {
				submitFeed();
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * Converts degrees to microdegrees, e.g. latitude 37.5 becomes 37500000, recenters the map and
	 * refreshes the label. Geocoding runs only without a selected venue, since selectVenue
	 * geocodes the venue's own point.
	 */
	protected void updateCurrentLocation(Location location) {
		if (Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "PostHere.updateCurrentLocation: " + location);

		currentGeoPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		mapView.getController().setCenter(currentGeoPoint);
		updateLocationText();

		if (selectedVenue == null)
			new ReverseGeocodingTask(this, currentGeoPoint).execute();

		updateMenuState();
	}

	/**
	 * Replaces the pin, clears the old address and geocodes the venue's coordinates, so
	 * locationAddress ends up holding the venue's address; the button then reads "change place".
	 */
	protected void selectVenue(Venue venue) {
		this.selectedVenue = venue;
		pinOverlay.clearItems();
		pinOverlay.addItem(new OverlayItem(venue.getLocation().toGeoPoint().point, venue.getName(), venue.getLocation()
				.toListString()));

		locationAddress = null;
		new ReverseGeocodingTask(this, venue.getLocation().toGeoPoint()).execute();

		showSearchViewButton.setText(R.string.label_change_place);

		centerMapOnVenue();
		updateLocationText();
	}

	private void updateLocationText() {
		if (selectedVenue == null) {
			locationText.setText(locationAddress);
		} else {
			locationText.setText(selectedVenue.getName());
		}
	}

	/**
	 * The add row only exists after a search, and searchVenues refuses to run without
	 * currentGeoPoint, so the point is set here.
	 */
	protected void addVenueByName(String name) {
		selectVenue(new Venue(VENUE_ADD_ID, name, currentGeoPoint));
	}

	/**
	 * Change notification is turned off while adding so the list refreshes once at the end rather
	 * than per item; clear() runs before that and still notifies.
	 */
	public void setVenues(List<Venue> venueList) {
		venueAdapter.clear();
		venueAdapter.setNotifyOnChange(false);
		for (Venue venue : venueList) {
			venueAdapter.add(venue);
		}
		venueAdapter.notifyDataSetChanged();
	}

	/**
	 * Without a position the search is refused with a toast. With forceSearch false it runs only
	 * while the list is empty, so a resume doesn't repeat an earlier search; the search text may
	 * be empty.
	 */
	protected void searchVenues(boolean forceSearch) {
		UiUtil.hideKeyboard(getApplicationContext(), venueResultList);
		if (currentGeoPoint == null) {
			UiHelper.showInfoToastRes(R.string.toast_warn_cur_location_not_found);
			return;
		}
		if (forceSearch || venueAdapter.isEmpty()) {
			venueResultList.showLoading();
			venueResultList.setVisibility(View.VISIBLE);
			new VenueSearchTask(this, searchEditText.getText().toString(), currentGeoPoint).execute();
		}
	}

	/**
	 * Any previous finder is stopped first so two never deliver updates here. A recent last fix
	 * gives a position and address right away; with a selected venue the venue's point is geocoded
	 * instead. This path sets currentGeoPoint without recentering the map or refreshing the menu,
	 * unlike updateCurrentLocation. Any failure stops and drops the finder, so onStop has nothing
	 * to stop.
	 */
	final void initLocationFinder() {
		if (Log.isLoggable(TAG, Log.DEBUG))
			Log.d(TAG, "PostHere.initLocationFinder: called");
		if (locationFinder != null)
			locationFinder.stop();

		locationFinder = LocationRequestHelper.create(this);
		locationFinder.requestLocationUpdates(this);
		try {
			// Only a last fix newer than LocationConfig.LAST_LOCATION_MAX_AGE is used. An older one leaves
			// currentGeoPoint unchanged until a fresh fix arrives.
			Location currentLocation = locationFinder.getLastLocation(LocationConfig.LAST_LOCATION_ACCURACY,
					System.currentTimeMillis() - LocationConfig.LAST_LOCATION_MAX_AGE);
			if (currentLocation != null) {
				currentGeoPoint = new GeoPoint((int) (currentLocation.getLatitude() * 1E6), (int) (currentLocation
						.getLongitude() * 1E6));
				if (selectedVenue == null) {
					new ReverseGeocodingTask(this, currentGeoPoint).execute();
				} else {
					new ReverseGeocodingTask(this, selectedVenue.getLocation().toGeoPoint()).execute();
				}
			}
		} catch (Throwable e) {
			if (Log.isLoggable(TAG, Log.DEBUG))
				Log.w(TAG, "PostHere.initLocationFinder:", e);
			if (locationFinder != null) {
				locationFinder.stop();
			}
			locationFinder = null;
		}
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * The location overlay stops updating while paused; onResume enables it again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		myLocationOverlay.disableMyLocation();
	}

	/**
	 * For REQ_WRITE_FEED, success closes this screen and any other result with data replaces the
	 * draft. A photo result replaces the attachment list with that one path, so at most one photo
	 * is attached. After a Facebook connection the share button is clicked again only if sharing
	 * is now allowed, repeating the tap that asked for permission.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_WRITE_FEED) {
			if (resultCode == RESULT_OK) {
				finish();
			} else if (data != null) {
				feedInput = (FeedDraft) data.getSerializableExtra(FEED_INPUT_KEY);
			}
		} else if (requestCode == REQ_CROP_CAMERA && resultCode == RESULT_OK) {
			PhotoInfo photoInfo = (PhotoInfo) data.getSerializableExtra("photo");
			ArrayList<String> photos = new ArrayList<String>();
			photos.add(photoInfo.photoPath);
			feedInput.setPhotos(photos);
			updatePhotoViews();
		} else if (requestCode == REQ_FACEBOOK_CONN && resultCode == RESULT_OK) {
			if (AppPrefs.getFbInfo(getApplicationContext()).isOkToShare())
				shareFbButton.performClick();
		}
	}

	/**
	 * Each fix from locationFinder goes through updateCurrentLocation.
	 */
	@Override
	public void onLocationChanged(Location location) {
		this.updateCurrentLocation(location);
	}

	/**
	 * Provider changes are ignored; a missing provider is only checked in onResume.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Managed dialogs are built once per id and reused. The provider dialog finishes the screen
	 * both from its cancel button and when it is cancelled with back.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = UiHelper.createLoadingDialog(this);
			break;
		case DIALOG_CANCEL:
			dialog = UiHelper.createConfirmDialog(this, R.string.confirm_feed_edit_exit, new ExitConfirmListener(this));
			break;
		case DIALOG_DELETE_FILE:
			dialog = UiHelper.createConfirmDialog(this, R.string.confirm_photo_delete, new ClearPhotosListener(this));
			break;
		case DIALOG_PROVIDER_SETTING:
			dialog = new AlertDialog.Builder(this).setMessage(R.string.toast_warn_location_provide_not_found)
					.setPositiveButton(android.R.string.ok, new LocationSettingsListener(this))
					.setNegativeButton(android.R.string.cancel, new ExitCancelListener(this)).create();
			dialog.setOnCancelListener(new ExitCancelDialogListener(this));
			break;
		case DIALOG_FACEBOOK_PERMISSION:
			dialog = UiHelper
					.createConfirmDialog(
							this,
							AppPrefs.getFbInfo(getApplicationContext()).isConnectedToFb ? R.string.confirm_request_fb_conn
									: R.string.confirm_request_fb_permission, new RetryDialogListener(this));
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * The reused Facebook dialog would keep the message picked when it was built, so the message
	 * is picked again from the current connection state each time it shows.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == DIALOG_FACEBOOK_PERMISSION) {
			((AlertDialog) dialog)
					.setMessage(getString(AppPrefs.getFbInfo(getApplicationContext()).isConnectedToFb ? R.string.confirm_request_fb_conn
							: R.string.confirm_request_fb_permission));
		}
	}

	private static class ExitConfirmListener implements DialogInterface.OnClickListener {
		private BaseMapActivity activity;

		private ExitConfirmListener(BaseMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}

	/**
	 * Confirming drops all photos; updatePhotoViews then brings back the camera and gallery
	 * buttons.
	 */
	private static class ClearPhotosListener implements DialogInterface.OnClickListener {
		private PostHere activity;

		private ClearPhotosListener(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.feedInput.setPhotos(null);
			activity.updatePhotoViews();
		}
	}

	/**
	 * Opens the Facebook connect screen; its result returns under REQ_FACEBOOK_CONN.
	 */
	private static class RetryDialogListener implements DialogInterface.OnClickListener {
		private PostHere activity;

		private RetryDialogListener(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(activity.getApplicationContext(), FacebookConn.class);
			activity.startActivityForResult(intent, REQ_FACEBOOK_CONN);
		}
	}

	/**
	 * Opens system location settings; onResume checks for a provider again on return.
	 */
	private static class LocationSettingsListener implements DialogInterface.OnClickListener {
		private PostHere activity;

		private LocationSettingsListener(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		}
	}

	private static class ExitCancelListener implements DialogInterface.OnClickListener {
		private PostHere activity;

		private ExitCancelListener(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
		}
	}

	private static class ExitCancelDialogListener implements DialogInterface.OnCancelListener {
		private PostHere activity;

		private ExitCancelDialogListener(PostHere activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			activity.finish();
		}
	}

	/**
	 * Receives the completion of the background tasks, routed by task type. A failed geocode only
	 * logs, keeping the earlier address. Venue results get an extra "add" row from the search text
	 * when it isn't blank, so the user can create an unlisted place. A successful photo upload
	 * replaces the local path with the result's photoFile before the feed is created, so the post
	 * carries the uploaded photo.
	 */
	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		case TASK_REVERSE_GEOCODING:

			if (event.isSuccess()) {
				locationAddress = (String) event.result;
				if (Log.isLoggable(TAG, Log.DEBUG))
					Log.d(TAG, "PostHere.onTaskFinished: reverse geocoding success:" + locationAddress);
				updateLocationText();
			} else {
				Log.w(TAG, "PostHere.onTaskFinished:", event.exception);
			}
			break;
		case TASK_VENUE_SEARCH:
			if (event.isSuccess()) {
				List<Venue> venues = (List<Venue>) event.result;
				// A null result counts as no matches, so the add row can still be offered.
				if (venues == null)
					venues = new ArrayList<Venue>();
				if (!CommonUtil.isBlank(searchEditText.getText().toString()))
					venues.add(new Venue(VENUE_ADD_ID, searchEditText.getText().toString(), currentGeoPoint));

				this.setVenues(venues);
				venueResultList.showContent();
			} else {
				venueResultList.showError();
			}
			venueResultList.setVisibility(View.VISIBLE);
			break;
		case TASK_BOARD_FEED_CREATE:
			this.processFeedCreateResult(event);
			break;
		case TASK_PHOTO_UPLOAD:
			if (event.isSuccess()) {
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(((UploadPhotoResult) event.result).photoFile);
				feedInput.setPhotos(photos);
				new BoardFeedCreateTask(this, feedInput).execute();
			} else {
				// A failed upload ends the post attempt: the item returns, the progress dialog
				// closes and no feed is created.
				if (checkMenuItem != null)
					checkMenuItem.setVisible(true);
				dismissDialog(DIALOG_PROGRESS);
				UiHelper.showToastRes(R.string.toast_api_error);
			}
		default:
			break;
		}
	}

	/**
	 * Runs on both outcomes of BoardFeedCreateTask. On a Facebook token error while sharing is on,
	 * sharing is switched off in the draft and on the button, so a retry posts without Facebook.
	 */
	private void processFeedCreateResult(TaskFinishedEvent event) {
		dismissDialog(DIALOG_PROGRESS);
		if (event.isSuccess()) {
			setResult(RESULT_OK);
			finish();
		} else {
			if (checkMenuItem != null)
				checkMenuItem.setVisible(true);
			if (event.exception instanceof EpRestApiError) {
				if (((EpRestApiError) event.exception).isFbTokenError() && feedInput.isFacebookPost()) {
					feedInput.setFacebookPost(false);
					shareFbButton.setSelected(false);
				}
			}
			UiHelper.showToastRes(R.string.toast_api_error);
		}
	}

	/**
	 * Camera and gallery buttons show only with no photo; otherwise the preview shows the first
	 * photo. It also syncs the notice and Facebook buttons with the draft, so it suits any point
	 * after the draft changes.
	 */
	final void updatePhotoViews() {
		boolean isPhotoEmpty = CommonUtil.isCollectionEmpty(feedInput.getPhotos());
		photoButton.setVisibility(isPhotoEmpty ? View.VISIBLE : View.GONE);
		libraryButton.setVisibility(isPhotoEmpty ? View.VISIBLE : View.GONE);
		embedPhotoView.setVisibility(!isPhotoEmpty ? View.VISIBLE : View.GONE);
		if (!isPhotoEmpty) {
			embedPhotoView.setImageBitmap(ImageUtil.loadImage(getApplicationContext(),
					new File(feedInput.getPhotos().get(0))));
		} else {
			embedPhotoView.setImageResource(R.drawable.photo_icon_3);
		}

		noticeButton.setSelected(feedInput.isNotice());
		shareFbButton.setSelected(feedInput.isFacebookPost());

	}

	/**
	 * Tapping the preview asks whether to remove the photo.
	 */
	private static class PickerDialogListener implements OnClickListener {

		private PostHere mActivity;

		private PickerDialogListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			mActivity.showDialog(DIALOG_DELETE_FILE);
		}

	}

	private static class CameraPickClickListener implements OnClickListener {

		private PostHere mActivity;

		public CameraPickClickListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			// Same call as the gallery listener except the last argument is true.
			PostPhotoActivity.start(mActivity, REQ_CROP_CAMERA, mActivity.loadingState, true);

		}

	}

	private static class GalleryPickClickListener implements OnClickListener {

		private PostHere mActivity;

		public GalleryPickClickListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			PostPhotoActivity.start(mActivity, REQ_CROP_CAMERA, mActivity.loadingState, false);

		}

	}

	/**
	 * Flips the draft's notice flag and the button; the toast view is shown only when turning it
	 * off.
	 */
	private static class NoticeToggleListener implements OnClickListener {

		// 토스트
		private View toastView;
		private PostHere mActivity;

		public NoticeToggleListener(PostHere activity, View toastView) {
			this.mActivity = activity;
			this.toastView = toastView;
		}

		@Override
		public void onClick(View v) {
			if (mActivity.feedInput.isNotice()) {
				mActivity.feedInput.setNotice(false);
				mActivity.noticeButton.setSelected(false);
				this.mActivity.showToast(this.toastView);
			} else {
				mActivity.feedInput.setNotice(true);
				mActivity.noticeButton.setSelected(true);
			}
		}

	}

	/**
	 * Without Facebook permission the tap opens the permission dialog instead of toggling; the
	 * toast view is shown only when sharing is turned off.
	 */
	private static class ShareFbToggleListener implements OnClickListener {
		// 토스트
		private View toastView;
		private PostHere mActivity;

		public ShareFbToggleListener(PostHere activity, View toastView) {
			this.mActivity = activity;
			this.toastView = toastView;
		}

		@Override
		public void onClick(View v) {
			if (!AppPrefs.getFbInfo(mActivity.getApplicationContext()).isOkToShare()) {
				mActivity.showDialog(DIALOG_FACEBOOK_PERMISSION);
				return;
			}
			if (mActivity.feedInput.isFacebookPost()) {
				mActivity.feedInput.setFacebookPost(false);
				mActivity.shareFbButton.setSelected(false);
				this.mActivity.showToast(this.toastView);
			} else {
				mActivity.feedInput.setFacebookPost(true);
				mActivity.shareFbButton.setSelected(true);
			}
		}

	}

	/**
	 * Animates back to the device position; does nothing before the first fix.
	 */
	private static class MapCenterListener implements OnClickListener {

		private PostHere mActivity;

		public MapCenterListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			if (mActivity.currentGeoPoint != null) {
				MapController controller = mActivity.mapView.getController();
				controller.animateTo(mActivity.currentGeoPoint);
			}

		}

	}

	private static class ToolbarActionListener implements OnClickListener {

		private PostHere mActivity;

		public ToolbarActionListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			mActivity.showContentEditor();
		}
	}

	/**
	 * Search button: always runs a new venue search.
	 */
	private static class PostClickListener implements OnClickListener {
		private PostHere mActivity;

		public PostClickListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			mActivity.searchVenues(true);
		}
	}

	/**
	 * The keyboard search action runs a forced search; returning false for other actions leaves
	 * them to default handling.
	 */
	private static class SubmitEditorActionListener implements OnEditorActionListener {

		private PostHere mActivity;

		private SubmitEditorActionListener(PostHere activity) {
			this.mActivity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				mActivity.searchVenues(true);
				return true;
			}
			return false;
		}
	}

	private static class SubmitClickListener implements OnClickListener {

		private PostHere mActivity;

		public SubmitClickListener(PostHere activity) {
			mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			mActivity.showVenueSearch();
		}
	}

	/**
	 * enablePostMenu enables the item without checking location or text; updateMenuState applies
	 * those rules.
	 */
	private void hideVenueSearch() {
		searchVenueContainer.setVisibility(View.GONE);
		enablePostMenu();
	}

	/**
	 * The post item is blanked and disabled while the search panel is open.
	 */
	final void showVenueSearch() {
		searchVenueContainer.setVisibility(View.VISIBLE);
		disablePostMenu();
	}

	private void initViews() {
		mapView = (MapView) findViewById(R.id.map);
		mapView.setBuiltInZoomControls(false);
		mapView.getController().setZoom(DEFAULT_ZOOM);
		overlays = mapView.getOverlays();
		pinOverlay = new ItemOverlay(getResources().getDrawable(R.drawable.icon_pin));
		overlays.add(pinOverlay);
		locationText = (TextView) findViewById(R.id.loc_tv);
		View searchButton = findViewById(R.id.search_btn);

		// 결과 리스트
		venueResultList = (CompoundListView) findViewById(R.id.venue_result);
		// The footer is added before setAdapter, as older ListView versions require, and is not
		// selectable, so taps on it never reach selectVenueAt.
		venueResultList.getLv().addFooterView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.v_venue_list_footer, null, false), null, false);
		venueResultList.getLv().setFooterDividersEnabled(true);
		venueAdapter = new VenueListAdapter(getApplicationContext());
		venueResultList.getLv().setAdapter(venueAdapter);
		venueResultList.getLv().setOnItemClickListener(new VenueItemClickListener(this));
		venueResultList.setName("venue_lv");
		// The result list stays hidden until a search starts.
		venueResultList.setVisibility(View.GONE);

		// 업소 찾기 영역
		searchEditText = (EditText) findViewById(R.id.search_et);
		UiUtil.moveCursorToEndOnFocus(searchEditText);
		searchEditText.setOnEditorActionListener(new SubmitEditorActionListener(this));

		searchButton.setOnClickListener(new PostClickListener(this));

		searchVenueContainer = findViewById(R.id.search_venue_container);

		// 업소 찾기 시작
		showSearchViewButton = (Button) findViewById(R.id.show_search_view_btn);
		showSearchViewButton.setVisibility(View.VISIBLE);
		showSearchViewButton.setOnClickListener(new SubmitClickListener(this));

		// selectedVenue is non-null here only after a restore from saved state.
		if (selectedVenue == null) {
			showSearchViewButton.setText(R.string.label_btn_add_place);
		} else {
			showSearchViewButton.setText(R.string.label_change_place);
		}

		feedLinkText = (EditText) findViewById(R.id.feed_link);
		// Without a key listener the field can't be typed into, so taps only open the full editor.
		feedLinkText.setKeyListener(null);
		feedLinkText.setOnClickListener(new ToolbarActionListener(this));

		findViewById(R.id.move_to_curr_btn).setOnClickListener(new MapCenterListener(this));

		// Enabled in onResume and disabled in onPause.
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		overlays.add(myLocationOverlay);

		embedPhotoView = (ImageView) findViewById(R.id.embed_photo);
		embedPhotoView.setOnClickListener(new PickerDialogListener(this));

		contentContainer = findViewById(R.id.content_container);
		contentEditText = (EditText) findViewById(R.id.content_et);
		// Selecting all on focus lets typing replace the prefilled text.
		contentEditText.setSelectAllOnFocus(true);
		contentEditText.addTextChangedListener(new PostHereTextWatcher(this));

		initButtons();
		updatePhotoViews();
	}

	/**
	 * Runs from initViews and again on each resume, finding the same views and replacing their
	 * listeners.
	 */
	private void initButtons() {
		findViewById(R.id.feed_btns_container).setBackgroundColor(this.getResources().getColor(android.R.color.white));
		photoButton = (ImageButton) findViewById(R.id.photo_btn);
		libraryButton = (ImageButton) findViewById(R.id.lib_btn);
		noticeButton = (ImageButton) findViewById(R.id.notice_btn);
		shareFbButton = (ImageButton) findViewById(R.id.share_fb_btn);

		// 토스트 처리
		View noticeToast = findViewById(R.id.toast_noti);
		View fbToast = findViewById(R.id.toast_fb);

		View locButton = findViewById(R.id.loc_btn);
		// INVISIBLE hides the button but keeps its space in the layout.
		locButton.setVisibility(View.INVISIBLE);

		photoButton.setOnClickListener(new CameraPickClickListener(this));
		libraryButton.setOnClickListener(new GalleryPickClickListener(this));

		// The notice toggle is offered only when the draft says the user is host.
		if (feedInput.isAmIHost()) {
			noticeButton.setVisibility(View.VISIBLE);
			noticeButton.setOnClickListener(new NoticeToggleListener(this, noticeToast));
		} else {
			noticeButton.setVisibility(View.GONE);
		}
		shareFbButton.setOnClickListener(new ShareFbToggleListener(this, fbToast));
	}

	/**
	 * Geocoding is left out so background address lookups never show the spinner or hide the check
	 * item. Each LOADING event adds one and any other state subtracts one; e.g. a search and a
	 * post starting give 2, one finishing gives 1 and the item stays hidden.
	 */
	public void onTaskStateChanged(@Observes TaskStateEvent event) {
		if (event.taskType == TaskType.TASK_REVERSE_GEOCODING) {
			return;
		}

		loadingCount += (event.state == TaskState.LOADING ? 1 : -1);
		if (loadingCount > 0) {
			setSupportProgressBarIndeterminateVisibility(true);
			if (checkMenuItem != null)
				checkMenuItem.setVisible(false);
		} else {
			setSupportProgressBarIndeterminateVisibility(false);
			if (checkMenuItem != null)
				checkMenuItem.setVisible(true);
		}
	}

	/**
	 * A valid range event closes the editor without saving.
	 */
	private void onViewSizeChanged(@Observes RangeEvent event) {
		if (event.isValid()) {
			hideContentEditor(false);
		}
	}

	protected void openFacebookConnect() {
		Intent intent = new Intent(getApplicationContext(), FacebookConn.class);
		startActivityForResult(intent, REQ_FACEBOOK_CONN);
	}

	/**
	 * I_AM_HERE needs a venue or a position, CHECK_THIS_PLACE_OUT needs a venue, other types are
	 * never enabled, and each type also needs non-blank trimmed text; e.g. I_AM_HERE with a fix
	 * but text "  " stays disabled. An open search panel overrides this by blanking the item.
	 */
	private void updateMenuState() {
		if (checkMenuItem != null) {
			boolean enabled = true;
			switch (feedInput.getType()) {
			case I_AM_HERE:
				enabled = (selectedVenue != null) || (currentGeoPoint != null);
				break;
			case CHECK_THIS_PLACE_OUT:
				enabled = selectedVenue != null;
				break;
			default:
				enabled = false;
				break;
			}
			enabled = enabled && !CommonUtil.isBlank(feedInput.getText().trim());
			checkMenuItem.setEnabled(enabled);
			if (searchVenueContainer.getVisibility() == View.VISIBLE)
				disablePostMenu();
		}
	}

	private void disablePostMenu() {
		if (checkMenuItem != null) {
			checkMenuItem.setTitle("");
			checkMenuItem.setEnabled(false);
		}
	}

	private void enablePostMenu() {
		if (checkMenuItem != null) {
			checkMenuItem.setTitle(R.string.title_menu_post);
			checkMenuItem.setEnabled(true);
		}
	}

	/**
	 * Centers on the venue, or on the device position when there is none, at zoom 15; for a venue
	 * it also adds an item with its name to pinOverlay.
	 */
	private void centerMapOnVenue() {
		GeoPoint geoPoint = null;
		if (selectedVenue == null) {
			if (currentGeoPoint != null)
				geoPoint = currentGeoPoint;
		} else {
			geoPoint = selectedVenue.getLocation().toGeoPoint().point;

			String venueName = selectedVenue.getName();

			mapView.getController().setCenter(geoPoint);
			mapView.getController().setZoom(15);
			OverlayItem overlay = new OverlayItem(geoPoint, venueName, "snippet");
			pinOverlay.addItem(overlay);

		}

		if (geoPoint != null)
			mapView.getController().setCenter(geoPoint);

		mapView.getController().setZoom(15);
	}

	// Fills in language and location of the feed before it is sent
	private FeedDraft buildFeedInput() {
		// The language code is uppercased.
		feedInput.setLanguage(CommonUtil.getLanguage2().toUpperCase());
		// Without a venue the position comes from currentGeoPoint converted back to degrees, e.g.
		// 37500000 becomes "37.5"; submitFeed ensures a venue or a position exists before calling.
		if (selectedVenue == null) {
			feedInput.setLongitude(Double.toString(currentGeoPoint.getLongitudeE6() / 1E6));
			feedInput.setLatitude(Double.toString(currentGeoPoint.getLatitudeE6() / 1E6));
			if (locationAddress != null)
				feedInput.setLocationAddress(locationAddress);
		} else {
			feedInput.setLongitude(selectedVenue.getLocation().getLng());
			feedInput.setLatitude(selectedVenue.getLocation().getLat());
			feedInput.setLocationName(selectedVenue.getName());
			// The venue's address may still be null if its geocode hasn't returned.
			feedInput.setLocationAddress(locationAddress);
		}
		return feedInput;
	}

	/**
	 * The check item stays hidden for the whole request and returns only on failure. VenueAddTask
	 * runs alongside the post for a venue built from typed text. With a local photo only the
	 * upload starts here, and onTaskFinished creates the feed after it succeeds.
	 */
	private void submitFeed() {
		if (selectedVenue == null && currentGeoPoint == null) {
			UiHelper.showInfoToastRes(R.string.toast_warn_cur_location_not_found);
		} else {
			if (checkMenuItem != null)
				checkMenuItem.setVisible(false);
			buildFeedInput();
			if (CommonUtil.isCollectionEmpty(feedInput.getPhotos())) {
				showDialog(DIALOG_PROGRESS);
				new BoardFeedCreateTask(this, feedInput).execute();
				if (selectedVenue != null && selectedVenue.getId().equals(VENUE_ADD_ID))
					new VenueAddTask(this, selectedVenue).execute();
			} else {
				showDialog(DIALOG_PROGRESS);
				if (selectedVenue != null && selectedVenue.getId().equals(VENUE_ADD_ID))
					new VenueAddTask(this, selectedVenue).execute();
				// a path without "/" is taken as an already uploaded photo
				if (!feedInput.getPhotos().get(0).contains("/")) {
					new BoardFeedCreateTask(this, feedInput).execute();
				} else {
					new PhotoUploadTask(this, PhotoType.BOARD_PHOTO, feedInput.getPhotos().get(0)).execute();
				}
			}
		}
	}

	/**
	 * Pairs with initLocationFinder in onResume, so updates stop while the screen is not visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (locationFinder != null) {
			locationFinder.stop();
			locationFinder = null;
		}
	}

	@Override
	protected void onDestroy() {
		CacheManager.clearMediaStoreTemp(getApplicationContext());
		super.onDestroy();
	}

	/**
	 * With the tutorial pending, this resume only launches it and clears the flag; location setup
	 * waits for the resume after returning. Without any provider the settings dialog shows.
	 * CHECK_THIS_PLACE_OUT with no venue runs searchVenues(false), which searches only while the
	 * list is empty. feedLinkText is refreshed from the draft, which covers a draft returned
	 * through onActivityResult.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (showTutorial) {
			startActivity(TutorialActivity.createIntent(this, feedInput.getType() == FeedType.I_AM_HERE ? TutorialPage.IAMHERE
					: TutorialPage.SHAREPLACE));
			showTutorial = false;
		} else {
			initLocationFinder();
			myLocationOverlay.enableMyLocation();
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			String provider = LocationUtils.getBestProvider(lm);
			if (provider == null) {
				showDialog(DIALOG_PROVIDER_SETTING);
				hideVenueSearch();
			} else {
				if (feedInput.getType() == FeedType.CHECK_THIS_PLACE_OUT && selectedVenue == null) {
					searchVenues(false);
				} else {
					hideVenueSearch();
				}
			}
			feedLinkText.setText(feedInput.getText());
			initButtons();
			updateMenuState();
		}
	}

	/**
	 * Any TextEvent triggers a forced venue search.
	 */
	public void onRetryRequested(@Observes TextEvent event) {
		searchVenues(true);
	}

	/**
	 * A forbidden error on the connect_facebook route gets its own toast and removes the progress
	 * dialog; any other forbidden error shows a warning and logs the user out.
	 */
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		if (event.error instanceof EpRestApiError
				&& ((EpRestApiError) event.error).getErrorInfo().getRoute().equals("connect_facebook")) {
			UiHelper.showInfoToastRes(R.string.toast_warn_fb_alreay_conn_to_other_account);
			removeDialog(DIALOG_PROGRESS);
		} else {
			UiHelper.showInfoToastRes(R.string.toast_warn_wrong_access);
			AppSession.logout(this);
		}
	}

	/**
	 * Shows v and plays the disappear animation; HideOnAnimationEndListener then sets it GONE, so
	 * it no longer takes space once the animation ends.
	 */
	protected void showToast(View v) {
		v.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.toast_disappear);
		animation.setFillAfter(true); // 애니메이션 유지.
		animation.setAnimationListener(new HideOnAnimationEndListener(this, v));
		v.startAnimation(animation);
	}

	private static class HideOnAnimationEndListener implements Animation.AnimationListener {
		private View view;
		private PostHere activity;

		public HideOnAnimationEndListener(PostHere activity, View view) {
			this.activity = activity;
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.GONE);
		}
	};

	/**
	 * Text still open in the editor is copied into the draft first so an unsaved edit survives
	 * recreation; the draft and venue are what onCreate restores.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (contentContainer.getVisibility() == View.VISIBLE)
			feedInput.setText(contentEditText.getText().toString().trim());
		outState.putSerializable(FEED_INPUT_KEY, feedInput);
		outState.putSerializable(VENUE_KEY, selectedVenue);
	}

}
