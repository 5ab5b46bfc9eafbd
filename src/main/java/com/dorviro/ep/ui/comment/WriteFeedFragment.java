/*
 * Screen for writing a board feed post from a FeedDraft: text, one optional photo, a notice flag,
 * Facebook sharing and, for POST feeds, the device location. The draft and a Location2 come from
 * the arguments or from saved state. onViewCreated wires the views and the button listeners.
 * updateFeedInput copies the widgets back into the draft before a submit, a result or a check.
 * Submitting runs a chain: PhotoUploadTask when a photo is attached, then BoardFeedCreateTask,
 * with both reported through RoboGuice task event observers. Location fixes start a
 * ReverseGeocodingTask whose result becomes the location label.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.group.board.FeedInputPhotoViewer;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.FeedType;
import com.dorviro.ep.model2.Location2;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.LocationUtils;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.location.LocationConfig;
import com.dorviro.ep.gateway.location.LocationFinder;
import com.dorviro.ep.gateway.location.LocationRequestHelper;
import com.dorviro.ep.model.GeoPoint2;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.board.BoardFeedCreateTask;
import com.dorviro.ep.task.board.ReverseGeocodingTask;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.PhotoPickerFragment;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;
import com.dorviro.util.IntentUtil;
import com.dorviro.util.UiUtil;

import java.io.File;
import java.util.ArrayList;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class WriteFeedFragment extends PhotoPickerFragment implements LocationListener {
    @InjectView(R.id.et)
    EditText textInput;
    @InjectView(R.id.photo_container)
    LinearLayout photoContainer;
    @InjectView(R.id.photo_item)
    ImageView photoView;
    @InjectView(R.id.notice_btn)
    View noticeButton;
    @InjectView(R.id.photo_btn)
    View photoButton;
    @InjectView(R.id.lib_btn)
    View libraryButton;
    @InjectView(R.id.loc_btn)
    View locationButton;
    @InjectView(R.id.share_fb_btn)
    View shareFbButton;
    @InjectView(R.id.loc_info)
    TextView locationInfo;
    @InjectView(R.id.toast_fb)
    View toastFbView;
    @InjectView(R.id.toast_noti)
    View toastNotiView;

    /**
     * The draft being edited. It is set in onCreate and shared with the click listeners, which
     * read and toggle it directly.
     */
    FeedDraft feedInput;
    /**
     * For non-POST feeds this gives the place shown in the label. For POST feeds updateFeedInput
     * replaces it with the device position.
     */
    private Location2 location;

    /**
     * Submit menu item. It stays null until onCreateOptionsMenu runs, which is why
     * updateSubmitState checks it.
     */
    MenuItem checkItem = null;
    boolean useLocation = false;
    /**
     * Latest fix in microdegrees: a latitude of 37.5 is stored as 37500000.
     */
    GeoPoint2 currentLocation = null;
    String locationName;

    LocationFinder locationProvider;
    /**
     * Best provider found in the last onResume. When it is null, LocationClickListener refuses to
     * turn location on.
     */
    String providerName = null;

    /**
     * The arguments go into the Bundle so they survive re-creation. onCreate reads them back under
     * the same keys, but only on first creation.
     */
    public static WriteFeedFragment newInstance (FeedDraft feedInput, Location2 location) {
        WriteFeedFragment f= new WriteFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("feed_input", feedInput);
        args.putSerializable("location", location);
        f.setArguments(args);
        return f;
    }

	public WriteFeedFragment() {
		// Needed so that onCreateOptionsMenu is called and the check item gets added.
		setHasOptionsMenu(true);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.f_write_feed, container, false);
        return root;
    }

    private void setupButtons() {
        // Only the host sees the notice button. For everyone else it is hidden and gets no
        // listener.
        if (feedInput.isAmIHost()) {
            noticeButton.setVisibility(View.VISIBLE);
            noticeButton.setSelected(feedInput.isNotice());
            noticeButton.setOnClickListener(new NoticeClickListener(this));
        } else {
            noticeButton.setVisibility(View.GONE);
        }

        shareFbButton.setSelected(feedInput.isFacebookPost());
        shareFbButton.setOnClickListener(new ShareFbClickListener(this));

        locationButton.setSelected(useLocation);
        // The location button stays visible only for POST feeds on devices with the Maps API. It
        // still gets a listener, but a hidden button cannot be clicked.
        if (!feedInput.getType().equals(FeedType.POST) || !CommonUtil.hasGoogleMapsApi()) {
            locationButton.setVisibility(View.GONE);
        }
        locationButton.setOnClickListener(new LocationClickListener(this));

        photoButton.setOnClickListener(new PhotoButtonClickListener(this));
        libraryButton.setOnClickListener(new LibraryClickListener(this));
    }

    private void setupPhotoView() {
        showPhoto(getImageInfo());

        photoView.setOnClickListener(new PhotoPreviewClickListener(this));
        // Gives the preview a long-press menu with view and delete entries, built in
        // onCreateContextMenu.
        registerForContextMenu(photoView);
    }

    final void updateLocationLabel () {
        // Non-POST feeds always show the name of the location passed in. POST feeds show the
        // geocoded name only while location is on and a name has arrived. In every other case the
        // label is hidden.
        if (feedInput.getType() != FeedType.POST) {
            locationInfo.setText(location.getDisplayName());
            locationInfo.setVisibility(View.VISIBLE);
        } else if (useLocation && !CommonUtil.isBlank(locationName)) {
            locationInfo.setText(locationName);
            locationInfo.setVisibility(View.VISIBLE);
        } else {
            locationInfo.setVisibility(View.GONE);
        }
    }

    final void requestLocation () {
        // Starts at most one LocationFinder. It is skipped while a finder exists, without the Maps
        // API and for non-POST feeds. It registers this fragment for updates and fills
        // currentLocation from a recent cached fix.
        if (locationProvider == null && CommonUtil.hasGoogleMapsApi()) {
            if (feedInput.getType() == FeedType.POST) {
                locationProvider = LocationRequestHelper.create(getActivity());
                locationProvider.requestLocationUpdates(this);
                try {
                    // A cached fix is used only within LocationConfig's accuracy limit. The age
                    // cutoff is the current time minus the maximum age.
                    final Location lastLocation = locationProvider.getLastLocation(LocationConfig.LAST_LOCATION_ACCURACY, System.currentTimeMillis() - LocationConfig.LAST_LOCATION_MAX_AGE);
                    if (lastLocation != null) {
                        // The cast drops the fraction: 127.1234567 becomes 127123456.
                        currentLocation = new GeoPoint2((int) (lastLocation.getLatitude() * 1E6),
                                (int) (lastLocation
                                        .getLongitude() * 1E6));
                        // The name comes back as a TASK_REVERSE_GEOCODING event in onTaskFinished.
                        new ReverseGeocodingTask(getActivity(), currentLocation).execute();
                    }
                } catch (Throwable e) {
                    // Any failure stops and drops the finder, so a later call, such as the next
                    // onResume, can try again.
                    if (locationProvider != null) {
                        locationProvider.stop();
                    }
                    locationProvider = null;
                }
            }
        }
    }

    protected void updateLocation(Location c) {
        // Fixes that arrive after the activity is gone or finishing are dropped before a task is
        // built with that activity.
        if (getActivity() == null || getActivity().isFinishing()) return;
        currentLocation = new GeoPoint2((int) (c.getLatitude() * 1E6),
                (int) (c.getLongitude() * 1E6));
        new ReverseGeocodingTask(getActivity(), LocationUtils.toGeoPoint(c)).execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textInput.addTextChangedListener(new FeedTextWatcher(this));
        UiUtil.moveCursorToEndOnFocus(textInput);

        // On re-creation the EditText restores its own text, so the draft text is set only the
        // first time.
        if (savedInstanceState == null) {
            textInput.setText(feedInput.getText());
        }
        setupPhotoView();
        updateLocationLabel();
        setupButtons();

        // Runs after the photo view is set up, because both calls read the current image info.
        updateSubmitState();
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // The photo and library buttons show only while no photo is attached, which keeps the
        // draft to a single photo.
        int visibility = getImageInfo().isEmpty() ? View.VISIBLE : View.GONE;
        photoButton.setVisibility(visibility);
        libraryButton.setVisibility(visibility);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments because the saved draft holds the user's
        // edits. useLocation is only restored from saved state and is never passed in.
        if (savedInstanceState != null) {
            feedInput = (FeedDraft) savedInstanceState.getSerializable("feed_input");
            location = (Location2) savedInstanceState.getSerializable("location");
            useLocation = savedInstanceState.getBoolean("is_use_location", false);
        } else {
            feedInput =
                    (FeedDraft) getArguments().getSerializable("feed_input");
            location = (Location2) getArguments().getSerializable("location");
            // Only the draft's first photo becomes the attached image.
            if (!CommonUtil.isCollectionEmpty(feedInput.getPhotos())) {
                setImageInfo(new PhotoInfo(false, feedInput.getPhotos().get(0)));
            }
        }
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stopping the finder here and starting it again in onResume limits location updates to
        // the time the screen is visible. Setting it to null lets requestLocation create a new
        // one.
        if (locationProvider != null) {
            locationProvider.stop();
            locationProvider = null;
        }
        super.onStop();
    }

    protected void showToast(View v) {
        v.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.toast_disappear);
        // Fill-after keeps the animation's last frame until the listener sets the view to GONE at
        // the end.
        animation.setFillAfter(true);
        animation.setAnimationListener(new ToastAnimationListener(this, v));
        v.startAnimation(animation);
    }

    // A negative value shows the current photo, any other value clears the photo view.
    private void updatePhotoState(int photoItemVisibility) {
        if (photoItemVisibility < 0) {
            showPhoto(getImageInfo());
        } else {
            photoContainer.setVisibility(View.GONE);
            photoView.setImageResource(R.drawable.photo_icon_3);
        }

        // Both branches refresh the add buttons and the submit state, since both depend on whether
        // a photo is attached.
        updateButtonVisibility();
        updateSubmitState();
    }

    private void processFeedCreateResult(TaskFinishedEvent event) {
        ((BaseActivity) getActivity()).hideProgress();
        // Success closes the activity with RESULT_OK. Failure shows again the submit item that
        // submitFeed hid, so the user can retry.
        if (event.isSuccess()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            if (checkItem != null) checkItem.setVisible(true);
            if (event.exception instanceof EpRestApiError) {
                // A Facebook token error on a sharing post turns sharing off in both the draft and
                // the button, so a retry posts without Facebook.
                if (((EpRestApiError) event.exception).isFbTokenError() && feedInput.isFacebookPost()) {
                    feedInput.setFacebookPost(false);
                    shareFbButton.setSelected(false);
                }
            }
            UiHelper.showToastRes(R.string.toast_api_error);
        }
    }

    // Event Handlers - Start
    private void onPhotoInfoChagned(@Observes ScreenEvent screenEvent) {
        // An empty request maps to 0, which clears the preview. Any other request maps to -1,
        // which shows the current photo.
        updatePhotoState(screenEvent.request.isEmpty() ? 0 : -1);
    }

    private void onActionRequested(@Observes ActionEvent mainEvent) {
        if (mainEvent.action == ActionType.ACTION_BTN_1_SELECT) {
            // Opens the location settings. On return, onResume looks up providerName again, so a
            // newly enabled provider lets location be turned on.
            IntentUtil.openLocationSettings(this);
        }
    }

    private void onConfirmOk (@Observes ActionWithFlagEvent mainEvent) {
        // Only a positive confirmation of the Facebook permission prompt starts the connect
        // activity. onActivityResult matches its request code 1001.
        if (mainEvent.flag && mainEvent.action == ActionType.ACTION_CONFIRM_FB_PERMISSION) {
            startActivityForResult(new Intent(getActivity().getApplicationContext(), FacebookConn.class), 1001);
        }
    }
	
    public void onTaskPrepare(@Observes TaskStartedEvent taskStartedEvent) {
        // Both steps of the submit chain show the shared progress indicator. Reverse geocoding
        // runs without it.
        switch (taskStartedEvent.taskType) {
            case TASK_PHOTO_UPLOAD:
            case TASK_BOARD_FEED_CREATE:
                getMainActivity().showProgress();
                break;
        }
    }

	public void onTaskFinished(@Observes TaskFinishedEvent taskFinishedEvent) {
		switch (taskFinishedEvent.taskType) {
        case TASK_PHOTO_UPLOAD:
            if (taskFinishedEvent.isSuccess()) {
                // A successful upload continues the chain by creating the feed. The progress
                // indicator stays up until the feed task finishes.
                uploadPhoto((UploadPhotoResult) taskFinishedEvent.result, feedInput);
            } else {
                // An upload failure ends the chain here: the submit item comes back, the progress
                // hides and an error toast appears.
                checkItem.setVisible(true);
                ((BaseActivity) getActivity()).hideProgress();
                UiHelper.showToastRes(R.string.toast_api_error);
            }
            break;
        case TASK_BOARD_FEED_CREATE:
            processFeedCreateResult(taskFinishedEvent);
            break;
        case TASK_REVERSE_GEOCODING:
            // A failed geocode leaves the previous name and label unchanged.
            if (taskFinishedEvent.isSuccess()) {
                locationName = (String) taskFinishedEvent.result;
                updateLocationLabel();
            }
            break;
		}
	}
    // Event Handlers - End
	
	// Callbacks - Start
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.f_write_feed, menu);
		checkItem = menu.findItem(R.id.menu_check);
        // Earlier updateSubmitState calls do nothing while checkItem is null, so the state is
        // applied as soon as the item exists.
        updateSubmitState();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		
		switch (item.getItemId()) {
		case R.id.menu_check:
            // The draft is synced from the widgets before the submit chain reads its photos.
            updateFeedInput();
            submitFeed();
			break;
		default:
			ret = false; 
		}
		
		return ret;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // After a successful connect that allows sharing, a simulated click runs
            // ShareFbClickListener again, and this time it turns sharing on. Other request codes
            // go to the photo picker base.
            if (resultCode == Activity.RESULT_OK && AppPrefs.getFbInfo(getActivity()).isOkToShare()) {
                shareFbButton.performClick();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (v == photoView) {
            menu.add(0, 1, 0, R.string.label_menu_photo_view);
            menu.add(0, 2, 0, R.string.label_menu_photo_delete);
        }
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            // Ids 1 and 2 match the items added in onCreateContextMenu.
            case 1:
                startActivity(FeedInputPhotoViewer.createIntent(getActivity(), getImageInfo().photoPath));
                break;
            case 2:
                deletePhoto();
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("feed_input", feedInput);
        outState.putSerializable("location", location);
        outState.putBoolean("is_use_location", useLocation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts tracking for POST feeds even while location is switched off, so a fix may already
        // be known when the user turns it on.
        requestLocation();

        // Recomputed on every resume, so a provider enabled in settings takes effect on return.
        providerName = LocationUtils.getBestProvider((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces currentLocation and starts another geocoding task.
        updateLocation(location);
    }
	// Callbacks - End
	
    public void uploadPhoto(UploadPhotoResult uploadPhotoResult, FeedDraft feedInput) {
        // The local photo path in the draft is replaced by the result's photoFile before the feed
        // is created.
        ArrayList<String> photos = new ArrayList<String>();
        photos.add(uploadPhotoResult.photoFile);
        feedInput.setPhotos(photos);
        new BoardFeedCreateTask(getActivity(), feedInput).execute();
    }

    public void showPhoto(PhotoInfo photo) {
        if (photo.isEmpty()) {
            photoContainer.setVisibility(View.GONE);
            // Clearing the preview also clears the media store temp cache.
            CacheManager.clearMediaStoreTemp(getActivity());
        } else {
            // The bitmap is fully decoded from the file before this call returns.
            photoView.setImageBitmap(ImageUtil.loadRotatedImage(getActivity(), new File(photo.photoPath), 600));
            photoContainer.setVisibility(View.VISIBLE);
            photoContainer.requestLayout();
        }
    }

    public void submitFeed() {
        // Hiding the check item blocks a second submit until a failure handler shows it again.
        checkItem.setVisible(false);
        UiUtil.hideKeyboard(getActivity(), getView());
        // With photos attached, only the first is uploaded. The feed itself is created in
        // onTaskFinished after the upload succeeds.
        if (CommonUtil.isCollectionEmpty(feedInput.getPhotos())) {
            new BoardFeedCreateTask(getActivity(), feedInput).execute();
        } else {
            new PhotoUploadTask(getActivity(), PhotoType.BOARD_PHOTO, (feedInput.getPhotos().get(0))).execute();
        }
    }

	public void updateSubmitState () {
		if (checkItem != null) {
			checkItem.setEnabled(canSubmit());
		}
	}

    public boolean canSubmit() {
        boolean ret = true;

        // Syncs the draft first so the photo check sees the current image. Only POST feeds need
        // text or a photo: blank text with no photo disables submit. Other feed types can always
        // be submitted.
        updateFeedInput();
        switch (feedInput.getType()) {
        case POST:
            if (CommonUtil.isBlank(textInput.getText().toString())
                    && CommonUtil.isCollectionEmpty(feedInput.getPhotos())) {
                ret = false;
            }
            break;
        default:
            break;
        }
        return ret;
    }

    public Intent buildResultIntent() {
        Intent result = new Intent();
        // Synced first, so the returned draft matches what is on screen.
        updateFeedInput();
        result.putExtra("feed_input", feedInput);

        return result;
    }

    public void updateFeedInput() {
        // The text is trimmed, so input of only spaces is stored as an empty string.
        feedInput.setText(textInput.getText().toString().trim());
        PhotoInfo imageInfo = getImageInfo();
        // The draft holds at most one photo, taken from the currently attached image.
        if (imageInfo.isEmpty()) {
            feedInput.setPhotos(null);
        } else {
            ArrayList<String> photos = new ArrayList<String>();
            photos.add(imageInfo.photoPath);
            feedInput.setPhotos(photos);
        }

        // The location fields are written only for a POST feed with location on and a known fix.
        if (feedInput.getType() == FeedType.POST && useLocation && currentLocation != null) {
            // A blank geocoded name is stored as null.
            String name = CommonUtil.isBlank(locationName) ? null : locationName;
            location = new Location2(currentLocation, null, name, false);
            feedInput.setLongitude(location.getLongitude());
            feedInput.setLatitude(location.getLatitude());
            feedInput.setLocationName(location.getName());
            feedInput.setLocationAddress(location.getAddress());
        }

        feedInput.setFacebookPost(shareFbButton.isSelected());
        // The language code is upper-cased: "en" becomes "EN".
        feedInput.setLanguage(CommonUtil.getLanguage2().toUpperCase());
    }

    public FeedDraft getFeedInput() {
        // Returns the live draft after syncing it with the widgets.
        updateFeedInput();
        return feedInput;
    }

    @Override
    public CropOptions createCropOptions() {
        return new CropOptions(false, 1, 1);
    }
}
