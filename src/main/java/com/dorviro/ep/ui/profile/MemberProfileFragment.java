/*
 * Shows a member's profile as two switchable pull-to-refresh lists: a status board and a photo
 * gallery. Read tasks fill them, and their results arrive as TaskFinishedEvent through the
 * injected event manager. A full read rebuilds an adapter, while a load-more read appends to it
 * and uses the last id or date stored on that adapter as the next cursor. Status reads also
 * refresh the header (photo, title, call and add-friend buttons), and full photo reads load the
 * background; both results are then persisted on plain background threads. onResume takes the
 * image loader from the host and reloads when needsReload is set and no upload is pending, and
 * onPause drops the loader again.
 */
package com.dorviro.ep.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.inject.Inject;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.PageHost;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.CommentInfo;
import com.dorviro.ep.model2.Photo;
import com.dorviro.ep.model2.Profile;
import com.dorviro.ep.model2.ProfilePhoto;
import com.dorviro.ep.model2.StatusComment;
import com.dorviro.ep.model2.TodayTalk;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.GcmData;
import com.dorviro.ep.model.GroupBackgroundSource;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.model.LoadMoreEvent;
import com.dorviro.ep.model.ProfileUpdate;
import com.dorviro.ep.task.PhotoReadTask;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.ProfileReadTask;
import com.dorviro.ep.task.StatusCommentTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.friend.FriendAddTask;
import com.dorviro.ep.task.profile.DeleteProfileStatusTask;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.IndexEvent;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.event.TextEvent;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.dialog.InputDialogBuilder;
import com.dorviro.ep.ui.view.CompoundPullToRefreshListView;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.UiUtil;
import com.dorviro.util.image.ImageDownloader;
import com.dorviro.util.image.ViewTargetCallback;

import java.util.List;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class MemberProfileFragment extends PhotoPickerFragment implements View.OnClickListener,
        PageHost {

    /**
     * True when the stored own id equals the profile's user id. It enables the status input
     * header, the upload button, the placeholder-photo picker and status deletion.
     */
    boolean isOwnProfile = false;
    /**
     * Passed to every read task. populateStatuses clears it after replacing userId with the id
     * from the first returned profile, so later reads use that id without the flag.
     */
    boolean linkFacebook = false;
    String myId = null;
    boolean isMainTab = false;
    ProfileStatusAdapter statusAdapter;
    ProfilePhotoAdapter photoAdapter;
    /**
     * Image loader taken from the host activity in onCreate and onResume and set to null in
     * onPause, so loadProfileImage skips loading while the fragment is paused.
     */
    ImageLoader pageListener;
    @Inject
    EventManager evManager;
    @InjectView(R.id.profile_status)
    CompoundPullToRefreshListView statusList;
    @InjectView(R.id.profile_iv)
    ImageView profileImage;
    @InjectView(R.id.call_btn)
    View callButton;
    @InjectView(R.id.add_friend_btn)
    View addFriendButton;
    @InjectView(R.id.upload_profile_photo)
    View uploadPhotoButton;
    @InjectView(R.id.profile_gallery)
    CompoundPullToRefreshListView galleryList;
    @InjectView(R.id.background)
    ImageView backgroundImage;
    @InjectView(R.id.profile_touch_area)
    View profileTouchArea;
    /**
     * userId identifies the member for every task started here; userName feeds the activity title
     * and the photo viewer.
     */
    String userId, userName;
    ImageButton transitionButton = null;
    ImageButton rowButton;
    EditText rowEditText;
    /**
     * Set by onActivityResult when a photo pick returns OK. While it is set, onResume does not
     * refresh; a successful upload clears it and refreshes itself.
     */
    boolean uploadPending = false;
    boolean showTutorial = false;
    /**
     * Set on activity creation, on an OK result from the photo viewer (1029) and by the
     * own-profile reload preference; refreshProfile clears it.
     */
    boolean needsReload = false;
    /**
     * Copied from the ScreenEvent before each upload and read again when the upload finishes, to
     * choose the toast and whether to show the new photo at once.
     */
    boolean setAsProfilePhoto = false;

    public MemberProfileFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The caller's bundle is changed in place: is_main_tab is written into it as false.
     */
    public static MemberProfileFragment newInstance(Bundle args) {
        return newFragment(args, false /*isMainTab*/);
    }

    /**
     * Single construction path; it writes is_main_tab into args, and onCreate reads it back.
     */
    private static MemberProfileFragment newFragment(Bundle args, boolean isMainTab) {
        MemberProfileFragment f = new MemberProfileFragment();
        args.putBoolean("is_main_tab", isMainTab);
        f.setArguments(args);
        return f;
    }

    /**
     * Main-tab variant whose bundle holds only the user id, so onCreate finds no user_name and
     * reads fb_link as false.
     */
    public static MemberProfileFragment newInstanceForUser(String memberId) {
        Bundle args = new Bundle();
        args.putString("user_id", memberId);
        MemberProfileFragment f = newFragment(args, true /*isMainTab*/);
        return f;
    }

    /**
     * Clears the drawable before recycling so the view never draws a recycled bitmap. The tag is
     * cleared only for bitmap drawables; other drawables are detached but not freed.
     */
    private void recycleImage(ImageView iv) {
        if (iv != null) {
            Drawable d = iv.getDrawable();
            if (d != null) {
                iv.setImageDrawable(null);
                if (d instanceof BitmapDrawable) {
                    ((BitmapDrawable) d).getBitmap().recycle();
                    iv.setTag(null);
                }
            }
        }
    }

    /**
     * The phone number is kept in the call button's tag, and onClick turns it into a tel: URI; a
     * blank phone hides the button.
     */
    private void updateProfileHeader(Profile p) {
        if (!CommonUtil.isBlank(p.getPhone())) {
            callButton.setTag(p.getPhone());
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }
        addFriendButton.setVisibility(p.isYMK() ? View.VISIBLE : View.GONE);
        if (isOwnProfile) {
            uploadPhotoButton.setVisibility(View.VISIBLE);
        } else {
            uploadPhotoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one status row per entry, followed by that status's comments. needsWrite is true only
     * when the adapter was empty before this call and comments are writable, and it is cleared
     * after the first write box. A reset load therefore puts a single write box under the first
     * status, and load-more pages add none. Example: a reset with 3 statuses having 2, 0 and 1
     * comments yields status, comment, comment, write box, status, status, comment.
     */
    private void populateStatuses(Profile p, boolean reset) {
        List<TodayTalk> entries = p.getTodayStatuses();
        if (reset) {
            statusAdapter.clear();
            statusAdapter.selectedPosition = -1;
        }
        statusAdapter.setNotifyOnChange(false);
        boolean needsWrite = statusAdapter.getItemCount() == 0;
        if (!p.isCommentWritable()) {
            needsWrite = false;
        }
        if (!entries.isEmpty()) {
            String lastStatusId = null;
            for (TodayTalk talk : entries) {
                statusAdapter.addItem(new StatusItem(talk.getId(), talk.getText(),
                        talk.getCreateDate(), talk.isBirthdayStatus(), needsWrite));
                lastStatusId = talk.getId();

                for (CommentInfo comment : talk.getComments()) {
                    statusAdapter.addItem(new CommentItem(talk.getId(), comment, needsWrite));
                }
                if (needsWrite && p.isCommentWritable()) {
                    statusAdapter.addItem(new WriteBoxItem(talk.getId()));
                    needsWrite = false;
                }
            }
            // The last status id becomes the cursor that loadStatuses(true) sends for the next
            // page.
            statusAdapter.title = lastStatusId;
        }
        // a full page of 100 entries means more may follow
        boolean hasMore = !entries.isEmpty() && entries.size() == 100;
        statusAdapter.onLoadMoreFinished(hasMore);
        // Posted to the list view's queue so that scrolling and the switch to the content state
        // run after the current UI work; it scrolls to the top only on reset.
        statusList.getLv().getRefreshableView().post(new StatusListRefresher(this,
                reset));

        updateProfileInfo(p);
        updateProfileHeader(p);

        // The first profile of a linked load supplies the real user id. Clearing the flag stops
        // later reads from sending the link flag.
        if (linkFacebook) {
            userId = p.getUserId();
            linkFacebook = false;
        }
    }

    /**
     * Mirrors populateStatuses for the gallery, except that the cursor saved in statusText is the
     * create date of the last photo. Exactly 100 photos signal that another page may follow.
     */
    private void populatePhotos(ProfilePhoto profile, boolean reset) {
        if (reset) {
            photoAdapter.clear();
        }
        photoAdapter.setNotifyOnChange(false);
        List<Photo> photos = profile.getPhotos();
        String lastStatusId = null;
        if (!photos.isEmpty()) {
            for (Photo p : photos) {
                photoAdapter.add(new PhotoItem(p));
                lastStatusId = p.getCreateDate();
            }
            photoAdapter.statusText = lastStatusId;
        }
        boolean hasMore = !profile.getPhotos().isEmpty() && profile.getPhotos().size() == 100;
        photoAdapter.onLoadMoreFinished(hasMore);
        galleryList.showContent();
    }

    /**
     * Builds a background-only update and stores it off the UI thread; nothing reports back to the
     * fragment.
     */
    private void saveBackground(String preset, String backgroundUrl) {
        ProfileUpdate pr = new ProfileUpdate();
        pr.memberId = userId;
        pr.bgUrl = backgroundUrl;
        pr.bgPresetName = preset;
        new Thread(new BackgroundSaveTask(this, pr)).start();
    }

    /**
     * Same pattern for the name and profile photo; it is called after each successful full status
     * read.
     */
    private void saveProfileInfo(String name, String url, String filename) {
        ProfileUpdate pr = new ProfileUpdate();
        pr.memberId = userId;
        pr.name = name;
        pr.photoUrl = url;
        pr.photoFile = filename;
        new Thread(new MemberInfoSaveTask(this, pr)).start();
    }

    /**
     * A null cursor requests the first page; load-more sends the last photo date saved by
     * populatePhotos.
     */
    void loadPhotos(boolean loadMore) {
        String lastPhotoId = null;
        if (loadMore) {
            lastPhotoId = photoAdapter.statusText;
        }
        new PhotoReadTask(getActivity(), userId, lastPhotoId, linkFacebook).execute();
    }

    /**
     * Built only for the own profile. It runs from onViewCreated, before onActivityCreated sets
     * the adapter, which older ListView versions require for header views. Sending from the
     * keyboard goes through SendEditorActionListener, and the button goes through
     * StatusPostClickListener.
     */
    private void addStatusHeader(Bundle savedInstanceState) {
        LayoutInflater li = getLayoutInflater(savedInstanceState);
        View header = li.inflate(R.layout.v_profile_status_header, null);
        rowEditText = (EditText) header.findViewById(R.id.row_et);
        rowButton = (ImageButton) header.findViewById(R.id.row_btn);
        rowButton.setOnClickListener(new StatusPostClickListener(this));
        rowEditText.addTextChangedListener(new ProfileInputWatcher(this));
        rowEditText.setOnEditorActionListener(new SendEditorActionListener(this));
        rowEditText.setSingleLine(false);
        rowEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        statusList.getLv().getRefreshableView().addHeaderView(header);
    }

    /**
     * The title is set only while the fragment is attached to a host activity.
     */
    private void updateProfileInfo(Profile p) {
        loadProfileImage(p.getPhotoUrl(), p.getPhotoFile());
        userName = p.getName();
        if (getMainActivity() != null) {
            getMainActivity().setTitle(userName);
        }
    }

    /**
     * Same cursor rule as loadPhotos, using the last status id held in the adapter's title.
     */
    void loadStatuses(boolean loadMore) {
        String lastStatusId = null;
        if (loadMore) {
            lastStatusId = statusAdapter.title;
        }
        new ProfileReadTask(getActivity(), userId, lastStatusId, linkFacebook).execute();
    }

    /**
     * A non-blank URL takes precedence over the preset. With both blank the method returns and
     * leaves the current image as it is. The tag records whichever source was used.
     */
    final void loadBackground(String presetName, String imageUrl) {
        ImageDownloader source = null;
        if (!CommonUtil.isBlank(imageUrl)) {
            source = new ImageUrl(imageUrl, ImageType.PROFILE_BACKGROUND);
            backgroundImage.setTag(imageUrl);
        } else {
            if (CommonUtil.isBlank(presetName)) {
                return;
            }
            source = new GroupBackgroundSource(presetName, ImageType.GROUP_BACKGROUND);
            backgroundImage.setTag(presetName);
        }
        com.dorviro.util.image.ImageLoader.load(getActivity(), EpisodeApplication.getMainHandler(),
                source, new ViewTargetCallback(getActivity(), -1,
                backgroundImage));
    }

    /**
     * Reloads only when the tag is blank, the tag differs from url, or the view has no drawable; a
     * blank tag short-circuits before equals is reached. With a URL, a click opens the photo
     * viewer. Without one, a placeholder is shown and, on the own profile only, a click opens the
     * photo picker. While pageListener is null the tag is left unchanged, so a later call retries
     * the load.
     */
    final void loadProfileImage(String url, String fileName) {
        if (CommonUtil.isBlank((String) profileImage.getTag()) ||
                !profileImage.getTag().equals(url) || profileImage.getDrawable() == null) {
            if (!CommonUtil.isBlank(url)) {
                if (pageListener != null) {
                    profileImage.setTag(url);
                    pageListener.loadImage(url, profileImage,
                            ImageVisibility.EP_PUBLIC, ImageType.PROFILE_ME, R.drawable.photo_icon_1);
                }
                profileImage.setOnClickListener(new PhotoClickListener(this, url, fileName));
            } else {
                profileImage.setImageResource(R.drawable.photo_icon_2);
                if (isOwnProfile) {
                    profileImage.setOnClickListener(new UploadPhotoClickListener(this));
                }
            }
        }
    }

    /**
     * Deletion asks for confirmation and is offered only on the own profile. The extras holding
     * the status id travel through the dialog to onConfirmOk or onInputDone.
     */
    private void onActionRequested(@Observes ActionEvent e) {
        if (e.action == ActionType.ACTION_PROFILE_STATUS_DELETE && isOwnProfile) {
            UiUtil.hideKeyboard(getActivity(), statusList);
            getMainActivity().showConfirmDialog(R.string.confirm_profile_delete_status,
                    ActionType.ACTION_PROFILE_STATUS_DELETE, e.extras);
        } else if (e.action == ActionType.ACTION_CREATE_COMMENT) {
            UiUtil.hideKeyboard(getActivity(), statusList);
            InputDialogBuilder idb =
                    new InputDialogBuilder(getActivity(), R.string.title_input_comment,
                            ActionType.ACTION_CREATE_COMMENT, 1, 300);
            idb.extras = e.extras;
            idb.singleLine = false;
            getMainActivity().showInputDialog(idb);
        }
    }

    /**
     * Acts only when the event's flag is set, reading the status id carried over from
     * onActionRequested.
     */
    private void onConfirmOk(@Observes ActionWithFlagEvent e) {
        if (e.flag && e.action == ActionType.ACTION_PROFILE_STATUS_DELETE) {
            new DeleteProfileStatusTask(getActivity(), e.extras.getString("status_id")).execute();
        }
    }

    /**
     * ev.name holds the comment text entered in the dialog, and the status id comes from the
     * extras set in onActionRequested.
     */
    private void onInputDone(@Observes ActionTargetEvent ev) {
        if (ev.action == ActionType.ACTION_CREATE_COMMENT) {
            String statusId = ev.extras.getString("status_id");
            new StatusCommentTask(getActivity(), userId, statusId, ev.name).execute();
        }
    }

    /**
     * Compares against the names given to the two lists in onViewCreated.
     */
    private void onLoadMoreRequested(@Observes LoadMoreEvent e) {
        if (e.adapterName.equals("gallery")) {
            loadPhotos(true);
        } else if (e.adapterName.equals("status")) {
            loadStatuses(true);
        }
    }

    /**
     * Uploads the picked image; the event's cancelable field carries whether to set it as the
     * profile photo.
     */
    private void onPhotoInfoChagned(@Observes ScreenEvent e) {
        this.setAsProfilePhoto = e.cancelable;
        uploadProfilePhoto();
    }

    /**
     * Opens another member's profile. Selecting the member already shown is ignored, and a hidden
     * fragment does not react.
     */
    private void onSimpleMemberSelected(@Observes TitledMessageEvent e) {
        if (isAdded() && isVisible() && !userId.equals(e.title)) {
            MemberProfile.startForResult(getActivity(), e.title, e.message, 1051);
        }
    }

    /**
     * Events that reach a detached or hidden fragment are dropped. Mutating tasks hide the
     * progress indicator that onTaskPrepare showed.
     */
    private void onTaskFinished(@Observes TaskFinishedEvent ev) {
        if (!isAdded() || !isVisible()) {
            return;
        }
        switch (ev.taskType) {
            case TASK_PROFILE_READ_PROFILE_ALL:
                if (ev.isSuccess()) {
                    Profile profile = ((Profile) ev.result);
                    populateStatuses(profile, true);
                    // Persists the fetched name and photo on a new thread after the list is
                    // rebuilt.
                    saveProfileInfo(profile.getName(), profile.getPhotoUrl(), profile.getPhotoFile());
                    statusList.getLv().onRefreshComplete();
                } else {
                    statusList.getLv().onRefreshComplete();
                    statusList.showError();
                }
                break;
            case TASK_PROFILE_CREATE_STATUS:
                getMainActivity().hideProgress();
                if (ev.isSuccess()) {
                    TodayTalk newTalk = ((TodayTalk) ev.result);
                    // The new status is added and the input box cleared only on success, so text
                    // from a failed post stays in the box.
                    statusAdapter.addStatus(newTalk);
                    rowEditText.setText("");
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }

                break;
            case TASK_PROFILE_READ_PROFILE_MORE:
                if (ev.isSuccess()) {
                    Profile profile = ((Profile) ev.result);
                    populateStatuses(profile, false);
                } else {
                    statusAdapter.onLoadMoreFailed();
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            case TASK_PROFILE_DELETE_STATUS:
                getMainActivity().hideProgress();
                if (ev.isSuccess()) {
                    // After a delete, the whole board is read again rather than one row being
                    // removed.
                    reloadStatuses();
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;

            case TASK_PROFILE_CREATE_STATUS_COMMENT:
                getMainActivity().hideProgress();
                if (ev.isSuccess()) {
                    StatusComment comment = ((StatusComment) ev.result);
                    statusAdapter.addComment(comment);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            // On success the temporary media files are cleared, uploadPending is released, and a
            // full refresh reloads both lists. The new photo is shown immediately only when
            // setAsProfilePhoto was chosen.
            case TASK_PHOTO_UPLOAD:
                getMainActivity().hideProgress();
                if (ev.isSuccess()) {
                    CacheManager.clearMediaStoreTemp(getActivity());
                    int toastId = R.string.toast_upload_profile_photo_but_not_set_to_profile;
                    if (setAsProfilePhoto) {
                        UploadPhotoResult result = ((UploadPhotoResult) ev.result);
                        loadProfileImage(result.photoUrl, result.photoFile);
                        toastId = R.string.toast_set_profile_photo;
                    }
                    UiHelper.showErrorToastRes(toastId);
                    uploadPending = false;

                    clearImage();
                    refreshProfile();
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            case TASK_PROFILE_READ_PHOTO_MORE:
                if (ev.isSuccess()) {
                    ProfilePhoto photos = ((ProfilePhoto) ev.result);
                    populatePhotos(photos, false);
                } else {
                    photoAdapter.onLoadMoreFailed();
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            case TASK_PROFILE_READ_PHOTO_ALL:
                if (ev.isSuccess()) {
                    ProfilePhoto photos = ((ProfilePhoto) ev.result);
                    populatePhotos(photos, true);
                    galleryList.getLv().onRefreshComplete();
                    // The background arrives with the full gallery read; it is displayed first and
                    // then stored.
                    loadBackground(photos.getProfileBg(), photos.getProfileBgUrl());
                    saveBackground(photos.getProfileBg(), photos.getProfileBgUrl());
                } else {
                    galleryList.getLv().onRefreshComplete();
                    galleryList.showError();
                }
                break;
            case TASK_FRIEND_ADD:
                getMainActivity().hideProgress();
                if (ev.isSuccess()) {
                    UiHelper.showErrorToastRes(R.string.toast_friend_add_success);
                    // Sets a result carrying the user id on the host activity before the board is
                    // read again.
                    Intent intent = new Intent();
                    intent.putExtra("user_id", userId);
                    getMainActivity().setResult(104, intent);
                    reloadStatuses();
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;

        }
    }

    /**
     * The keyboard is hidden whenever a task starts, guarded against a missing activity or view.
     * Full reads show the loading state only over an empty list, so a pull-to-refresh keeps the
     * existing rows visible.
     */
    private void onTaskPrepare(@Observes TaskStartedEvent ev) {
        if (getActivity() != null && getView() != null) {
            UiUtil.hideKeyboard(getActivity(), getView());
        }

        switch (ev.taskType) {
            case TASK_PROFILE_CREATE_STATUS:
            case TASK_PROFILE_DELETE_STATUS:
            case TASK_FRIEND_ADD:
            case TASK_PHOTO_UPLOAD:
                getMainActivity().showProgress();
                break;
            case TASK_PROFILE_READ_PROFILE_ALL:
                if (statusAdapter.isEmpty()) {
                    statusList.showLoading();
                }
                break;
            case TASK_PROFILE_READ_PHOTO_ALL:
                if (photoAdapter.isEmpty()) {
                    galleryList.showLoading();
                }
                break;
        }
    }

    /**
     * Chooses the direction from the gallery's current visibility and changes the transition
     * button icon to match; both the touch area and the transition button call it.
     */
    final void toggleGalleryStatus() {
        if (galleryList.getVisibility() == View.VISIBLE) {
            transitionButton.setImageResource(R.drawable.btn_gallery);
            UiUtil.switchViewsAnimated(getActivity(), statusList, galleryList,
                    R.anim.slide_in, R.anim.appear_delay);
        } else {
            transitionButton.setImageResource(R.drawable.btn_board);
            UiUtil.switchViewsAnimated(getActivity(), galleryList, statusList, 0, R.anim.slide_out);
        }
    }

    /**
     * Trimming first makes whitespace-only text count as empty.
     */
    final boolean hasStatusText() {
        return !CommonUtil.isBlank(rowEditText.getText().toString().trim());
    }

    /**
     * Started on a new thread at every resume.
     */
    private void startBackgroundWork() {
        new Thread(new ProfileLoadTask(this)).start();
    }

    /**
     * Shows the loading state and empties the gallery before reading it again.
     */
    private void reloadPhotos() {
        galleryList.showLoading();
        photoAdapter.clear();
        new PhotoReadTask(getActivity(), userId, photoAdapter.statusText, linkFacebook).execute();
    }

    private void reloadStatuses() {
        statusList.showLoading();
        statusAdapter.clear();
        new ProfileReadTask(getActivity(), userId, statusAdapter.title, linkFacebook).execute();
    }

    /**
     * Requires a picked image, whose path is read from getImageInfo().
     */
    private void uploadProfilePhoto() {
        new PhotoUploadTask(getActivity(), PhotoType.PROFILE_PHOTO, getImageInfo().photoPath,
                setAsProfilePhoto).execute();
    }

    /**
     * Issues a first-page status read.
     */
    @Override
    protected void setupViews() {
        new ProfileReadTask(getActivity(), userId, null, linkFacebook).execute();
    }

    @Override
    public String getScreenName() {
        return isMainTab ? "/profile_me" : "/profile_other";
    }

    @Override
    public ImageLoader getImageLoader() {
        return pageListener;
    }

    /**
     * Does nothing when detached. A blank tag means no photo was loaded, so the placeholder is set
     * and the tag reset to null, which lets loadProfileImage load afresh.
     */
    public void refreshProfile() {
        if (getActivity() != null) {
            if (CommonUtil.isBlank((String) profileImage.getTag())) {
                profileImage.setImageResource(R.drawable.photo_icon_2);
                profileImage.setTag(null);
            }

            reloadPhotos();
            reloadStatuses();

            needsReload = false;
        }
    }

    @Override
    public CropOptions createCropOptions() {
        return new CropOptions(true, 1, 1, com.droid4you.util.cropimage.j.PROFILE);
    }

    /**
     * Creates the adapters and attaches them to both lists with scroll listeners. Setting
     * needsReload makes the first onResume load both lists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusAdapter = new ProfileStatusAdapter(this, getActivity());
        photoAdapter = new ProfilePhotoAdapter(getActivity());
        galleryList.getLv().getRefreshableView().setAdapter(photoAdapter);
        statusList.getLv().getRefreshableView().setAdapter(statusAdapter);

        galleryList.getLv().getRefreshableView().setOnScrollListener(new FeedScrollListener(this));
        statusList.getLv().getRefreshableView().setOnScrollListener(new FeedScrollListener(this));

        needsReload = true;
    }

    /**
     * 1029 is the request started by PhotoClickListener; its OK result requests a reload and
     * leaves uploadPending unchanged. OK results from 1003, 1005 or 1007 mark an upload as
     * pending, and every other result clears that mark. super is called only after the flags are
     * set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1029 && resultCode == Activity.RESULT_OK) {
            needsReload = true;
        } else if (resultCode == Activity.RESULT_OK &&
                (requestCode == 1003 || requestCode == 1005 || requestCode == 1007)) {
            uploadPending = true;
        } else {
            uploadPending = false;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A single listener serves the touch area (which toggles the lists), the call button, the
     * add-friend button and the upload button.
     */
    @Override
    public void onClick(View v) {
        if (v == profileTouchArea) {
            toggleGalleryStatus();
        } else if (v == callButton) {
            com.google.android.a.a.a.a_2.a().a("test", "call", "android", 0);
            CommonUtil.callNumber(this, String.format("tel:%s", (String) callButton.getTag()));
        } else if (v == addFriendButton) {
            new FriendAddTask(getActivity(), userId).execute();
        } else if (v == uploadPhotoButton) {
            showPhotoDialog();
        }
    }

    /**
     * isOwnProfile depends on the stored own id. The tutorial flag is consumed only for the main
     * tab, because the && short-circuits. The host activity must implement PageHost.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id");
        userName = getArguments().getString("user_name");
        linkFacebook = getArguments().getBoolean("fb_link");
        if (!CommonUtil.isBlank(userName)) {
            getMainActivity().setTitle(userName);
        }

        myId = AppPrefs.getStringPref(getActivity(), "ep_my_id");
        isOwnProfile = myId.equals(userId);
        isMainTab = getArguments().getBoolean("is_main_tab");

        showTutorial = isMainTab && AppPrefs.consumeTutorialFlag(EpisodeApplication.getAppContext(),
                TutorialPage.ME);

        pageListener = ((PageHost) getMainActivity()).getImageLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_member_profile, container, false);
    }

    /**
     * The main tab fires an IndexEvent instead of stopping the loader; other pages stop it and
     * ignore anything it throws. Both then drop every reference to the loader, so the adapters and
     * loadProfileImage skip image loads until onResume.
     */
    @Override
    public void onPause() {
        if (isMainTab) {
            evManager.fire(new IndexEvent(1, false));
        } else {
            if (pageListener != null) {
                try {
                    pageListener.stop();
                } catch (Throwable ignored) {
                }
            }
        }
        pageListener = null;
        statusAdapter.loader = null;
        photoAdapter.loader = null;
        super.onPause();
    }

    /**
     * Skipped while the activity is finishing. The loader is restored before refreshProfile so
     * images can load. The tutorial is shown at most once, and NotificationHelper is called with
     * this member's tag, plus the status-comment tag on the own profile.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!getActivity().isFinishing()) {
            pageListener = ((PageHost) getMainActivity()).getImageLoader();
            statusAdapter.loader = pageListener;
            photoAdapter.loader = pageListener;

            if (isOwnProfile && AppPrefs.consumeReloadProfile(getActivity())) {
                needsReload = true;
            }
            if (needsReload && !uploadPending) {
                refreshProfile();
            }
            if (showTutorial) {
                startActivity(TutorialActivity.createIntent(getActivity(), TutorialPage.ME));
                showTutorial = false;
            }

            startBackgroundWork();

            NotificationHelper.postNotificationAsync(getActivity(), GcmData.generateMemberNotiTag(userId));
            if (isOwnProfile) {
                NotificationHelper.postNotificationAsync(getActivity(),
                        GcmData.NOTI_TAG_MY_STATUS_COMMENT);
            }
        }
    }

    /**
     * The text "gallery" retries the photos; any other text retries the statuses, both from the
     * first page.
     */
    public void onRetryRequested(@Observes TextEvent e) {
        if (e.text.equals("gallery")) {
            galleryList.showLoading();
            loadPhotos(false);
        } else {
            statusList.showLoading();
            loadStatuses(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only pages that are not the main tab free the background bitmap when stopped; the main tab
     * keeps it.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (!isMainTab) {
            recycleImage(backgroundImage);
        }
    }

    /**
     * The own profile gets the status input header and its own empty text for the gallery. Other
     * profiles show the empty view when the board has no data.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transitionButton = (ImageButton) view.findViewById(R.id.transition_icon);
        transitionButton.setOnClickListener(new TransitionClickListener(this));

        galleryList.getLv().setOnRefreshListener(new ProfileTopRefreshListener(this));

        if (isOwnProfile) {
            galleryList.setEmptyTvStr(R.string.label_me_gallery_empty);
        }
        galleryList.setName("gallery");

        galleryList.getLv().getRefreshableView().setOnItemClickListener(new PhotoItemClickListener(this));

        statusList.getLv().setOnRefreshListener(new ProfileBottomRefreshListener(this));

        statusList.setShowEmptyWhenDataIsEmpty(!isOwnProfile);
        if (isOwnProfile) {
            addStatusHeader(savedInstanceState);
        }
        statusList.setName("status");

        callButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        uploadPhotoButton.setOnClickListener(this);

        if (isOwnProfile) {
            uploadPhotoButton.setVisibility(View.VISIBLE);
        }

        profileTouchArea.setOnClickListener(this);
    }
}
