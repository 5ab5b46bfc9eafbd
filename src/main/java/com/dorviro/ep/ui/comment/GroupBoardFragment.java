/*
 * Shows a group's board as two pull-to-refresh lists in the same area, a feed list and a photo
 * gallery, with one visible at a time. It also starts the screens for writing, photo posting,
 * place posting, feed detail and member invites. Data arrives through events: reloadBoard and
 * load-more or retry requests start board feed and photo tasks, and onTaskPrepare and
 * onTaskFinished turn their results into adapter contents, with each adapter keeping its own
 * paging cursor. onActivityCreated only requests a reload, and onResume consumes that request, so
 * the first load runs on resume after the adapters exist. Screens started for a result report back
 * through onActivityResult under request codes 1011, 1043 and 1049.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.droid4you.util.cropimage.j;
import com.google.android.a.a.a.a_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.PageHost;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.group.board.PostHere;
import com.dorviro.ep.activity.group.board.PostPhotoActivity;
import com.dorviro.ep.activity.group.board.WriteFeed;
import com.dorviro.ep.model2.Board;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.model2.BoardPhoto;
import com.dorviro.ep.model2.BoardPhotos;
import com.dorviro.ep.model2.FeedDraft;
import com.dorviro.ep.model2.FeedType;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.LocationUtils;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.GroupBackgroundSource;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model.LoadMoreEvent;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.service.BackRequestData;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.service.RequestType;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.board.BoardFeedsTask;
import com.dorviro.ep.task.board.BoardPhotosTask;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ItemLayerEvent;
import com.dorviro.ep.ui.event.Layer;
import com.dorviro.ep.ui.event.LoginTypeEvent;
import com.dorviro.ep.ui.event.PhotoEvent;
import com.dorviro.ep.ui.event.TextEvent;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.ep.ui.dialog.InputDialogBuilder;
import com.dorviro.ep.ui.dialog.PhotoAddDialogFragment;
import com.dorviro.ep.ui.view.CompoundPullToRefreshListView;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.IntentUtil;
import com.dorviro.util.LinkTarget;
import com.dorviro.util.UiUtil;
import com.dorviro.util.image.ImageDownloader;
import com.dorviro.util.image.ViewTargetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

/**
 * Single page tab that shows list of feeds
 */
public class GroupBoardFragment extends StateFragment
        implements OnClickListener, PageHost {

    /**
     * Both adapters are created in onActivityCreated, so code running earlier sees null here.
     */
    PhotoAdapter photoAdapter;
    FeedAdapter feedAdapter;

    @InjectView(R.id.board_gallery)
    CompoundPullToRefreshListView photoList;
    /**
     * isGalleryShown treats a GONE feed list as the gallery being shown.
     */
    @InjectView(R.id.board_feed)
    CompoundPullToRefreshListView feedList;
    @InjectView(R.id.board_write_txt)
    View writeText;
    @InjectView(R.id.board_photo_txt)
    View photoText;
    @InjectView(R.id.board_location_txt)
    View locationText;
    @InjectView(R.id.gallery_empty_add)
    View galleryEmptyAdd;

    /**
     * Menu item
     */
    MenuItem toggleMenuItem = null;

    /**
     * We want to check if invite popup should be opened only 1 time on this fragment.
     * So this flag is set to true once invite state check is done.
     */
    boolean inviteChecked = false;

    /**
     * Current left pane at the same left side of main + pull-to-refresh
     */
    @InjectView(R.id.gallery_left_touch)
    View galleryLeftTouch;

    /**
     * Name of the best location provider, read in onResume. When it is blank, the location button
     * shows the provider-not-found dialog instead of the place menu.
     */
    String userLocation = null;

    /**
     * Image loader taken from the host activity in onCreate and fetched again in onResume if still
     * null, then handed to both adapters.
     */
    ImageLoader tracker;

    /**
     * Set in onStart from the consumed tutorial preference flag, and cleared once onResume has
     * opened the tutorial.
     */
    boolean showTutorial = false;

    //For the 1st time when user create a group and lands here, show host invite popup
    boolean hostPending = false;

    /**
     * Set when the write or detail screen is being opened and cleared in onResume, so taps in
     * between are ignored.
     */
    boolean actionBusy = false;

    /**
     * Handles a picked photo (request 1049): it wraps the photo's path in a one-photo POST draft
     * for the current group and opens the writer, whose result comes back as request 1011.
     */
    private void startPhotoPost(final Intent data) {
        PhotoInfo photo = (PhotoInfo) data.getSerializableExtra("photo");

        final FeedDraft input = new FeedDraft();
        input.setGroupId(getGroup().getId());
        input.setType(FeedType.POST);
        input.setPhotos(new ArrayList<String>(CommonUtil.listOf(photo.getPhotoPath())));
        input.setAmIHost(getGroup().isAmIHost());

        final Intent in = new Intent(getActivity(), WriteFeed.class)
                .putExtra("feed_input", input);
        startActivityForResult(in, 1011);
    }

    /**
     * Show feeds and move to the top
     */
    private void showFeeds(final Board all, final boolean alreadyHasData) {
        final List<BoardFeed> feeds = all.getFeeds();
        // Change notifications are off while items are added, so the list redraws once, at
        // notifyDataSetChanged.
        feedAdapter.setNotifyOnChange(false);

        // Appended pages keep the existing items, and full loads replace them.
        if (!alreadyHasData) {
            feedAdapter.clear();
        }

        // The cursor is the last feed's update date, and the next load-more request sends it.
        updateFeedCursor(feeds);

        // The page's notice, if present, is added before the page's feeds.
        final boolean hasNotice = addNotice(all);

        for (final BoardFeed e : feeds) {
            feedAdapter.add(new FeedItem(e));
        }
        feedAdapter.notifyDataSetChanged();
        feedList.getLv().onRefreshComplete();

        //The notice item is counted together with the feeds
        final int realFeed = (hasNotice ? 1 : 0) + feeds.size();

        // The literal parses to 100. Load-more stays on only when this page held at least 100
        // items, counting the notice. For example, 99 feeds plus a notice makes 100 and keeps it
        // on, while 99 feeds alone turns it off. An empty feed list always turns it off.
        feedAdapter.onLoadMoreFinished(feeds.isEmpty()
                || realFeed < Integer.parseInt("100") ? false : true);

        //On a fresh load, scroll back to the first item.
        if (!alreadyHasData) {
            feedList.getLv().getRefreshableView().setSelection(0);
        }

        feedList.showContent();

        // The board payload carries its background, so every page received reapplies it.
        setBoardBackground(all.getBoardBg(), all.getBoardBgUrl());
    }

    /**
     * Builds a draft of the given feed type and opens the matching screen with request 1011: place
     * types go to PostHere and POST goes to WriteFeed.
     */
    private void openPlaceAction(final FeedType feedType) {
        final FeedDraft input = new FeedDraft();
        input.setGroupId(getGroup().getId());
        input.setType(feedType);
        input.setAmIHost(getGroup().isAmIHost());

        Class<?> targetClass = null;

        // Any throwable while choosing the screen shows the no-map toast and abandons the action
        // before anything is saved or started.
        try {
            switch (feedType) {
                case I_AM_HERE:
                case CHECK_THIS_PLACE_OUT:
                    targetClass = PostHere.class;
                    break;
                case POST:
                    targetClass = WriteFeed.class;
                    break;
            }
        } catch (final Throwable t) {
            UiHelper.showToastRes(R.string.toast_warn_no_google_map);
            return;
        }

        // The host records this page as its last fragment before the new screen starts, as
        // openFeedDetail also does.
        getGroupMain().saveLastFragment();

        final Intent in = new Intent(getActivity(), targetClass)
                .putExtra("feed_input", input);
        startActivityForResult(in, 1011);
    }

    /**
     * Show photos
     */
    private void showPhotos(final BoardPhotos all, final boolean alreadyHasData) {
        ArrayList<BoardPhoto> photos = all.getPhotos();

        if (!alreadyHasData) {
            photoAdapter.clear();
        }

        String cursor = null;
        // Photo paging uses the feed ID of the last photo as its cursor, and an empty page stores
        // null.
        if(!photos.isEmpty()){
            cursor = photos.get(photos.size() - 1).getFeedId();

        }

        photoAdapter.setLastIndex(cursor);

        photoAdapter.setNotifyOnChange(false);


        for (BoardPhoto e : photos) {
            photoAdapter.add(new PhotoItem(e));
        }
        photoAdapter.notifyDataSetChanged();
        photoList.getLv().onRefreshComplete();

        // Same 100-item rule as feeds, without a notice: 100 photos keeps load-more on, while 37
        // turns it off.
        photoAdapter.onLoadMoreFinished(!photos.isEmpty() &&
                photos.size() >= Integer.parseInt("100"));

        photoList.showContent();

    }

    /**
     * Save cursor
     */
    private void updateFeedCursor(final List<BoardFeed> data) {
        // An empty page stores a null cursor.
        String cursor = null;
        if(!data.isEmpty()){
            cursor = data.get(data.size() - 1).getUpdateDate();
        }

        feedAdapter.setLastIndex(cursor);
    }

    private boolean addNotice(final Board all) {
        BoardFeed notice = all.getNotice();
        boolean hasNotice = false;

        // A notice with a blank ID counts as absent and is not added.
        if (notice != null && !CommonUtil.isBlank(notice.getId())) {
            feedAdapter.add(new FeedItem(notice));
            hasNotice = true;
        }

        return hasNotice;
    }


    /**
     * Remove feed from list
     */
    private void removeFeed(final Intent data) {
        //Try to handle feed to be removed.
        final String feedId = data.getStringExtra("feed_id");

        // Runs for request 1043 with result 102. The feed is dropped from both lists, with photos
        // matched by their feed ID. Each list is touched only if its adapter already exists.
        if (feedAdapter != null) {
            feedAdapter.removeFeed(feedId);
            feedList.showContent();
        }

        if (photoAdapter != null) {
            photoAdapter.removeByFeedId(feedId);
            photoList.showContent();
        }
    }

    /**
     * Opens the system location settings on an ACTION_BTN_1_SELECT event and ignores other
     * actions.
     */
    private void onActionRequested(@Observes final ActionEvent event) {
        if (event.action == ActionType.ACTION_BTN_1_SELECT) {
            IntentUtil.openLocationSettings(this);

        }
    }

    /**
     * Routes the chosen invite channel: EP, FB and CONTACT go to the host's member invite with a
     * matching source, and KAKAO goes through the message input dialog.
     */
    private void onEpGroupMemberInviteSelected(@Observes final LoginTypeEvent event) {
        switch (event.loginType) {
            case EP:
                getGroupMain().inviteMember(InviteSource.FRIEND);
                break;
            case FB:
                getGroupMain().inviteMember(InviteSource.FACEBOOK);
                break;
            case KAKAO:
                openKakaoInvite();
                break;
            case CONTACT:
                getGroupMain().inviteMember(InviteSource.CONTACTS);
                break;
        }
    }

    /**
     * Only background-layer updates matter, and the fragment must be attached because the
     * background load needs the activity.
     */
    private void onGroupInfoUpdated(@Observes final ItemLayerEvent event) {
        if (event.layer != Layer.BG) {
            return;
        }

        if (getActivity() != null) {
            setBoardBackground(getGroup().getBoardBg(), getGroup().getBoardBgUrl());
        }
    }

    /**
     * Second step of the ACTION_SEND_KAKAO_LINK flow begun in openKakaoInvite. It builds a link
     * intent from event.name and targets that carry the group ID.
     */
    private void onInputDone(@Observes final ActionTargetEvent event) {
        if (event.action == ActionType.ACTION_SEND_KAKAO_LINK) {
            final String groupId = getGroup().getId();

            final Intent in = CommonUtil.buildLinkIntent(getGroupMain(), event.name,
                    new LinkTarget(EpisodeApplication.settings.getStore().storeUrl,
                            "episode://startup/invite_group/" + groupId,
                            "http://itunes.apple.com/app/idYOUR_APP_ID?mt=8",
                            "episode://invite/" + groupId));

            // A null intent means the link could not be built, and then nothing is queued or
            // started.
            if (in == null) {
                UiHelper.showToastRes(R.string.toast_api_error);
                return;
            }

            // The invite is queued to the background request service with the group ID before the
            // link screen opens.
            final HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("group_id", groupId);
            BackRequestService.enqueue(EpisodeApplication.getAppContext(),
                    new BackRequestData(RequestType.INVITE_FRIENDS_KAKAO, queryMap));

            startActivity(in);
        }
    }

    /**
     * Loads the page after the adapter's stored cursor. Any adapter name other than "feed" loads
     * photos.
     */
    private void onLoadMoreRequested(@Observes final LoadMoreEvent event) {
        if (event.adapterName.equals("feed")) {
            new BoardFeedsTask(getActivity(), getGroup().getId(), feedAdapter.getLastIndex()).execute();
        } else {
            new BoardPhotosTask(getActivity(), getGroup().getId(), photoAdapter.getLastIndex()).execute();
        }
    }

    /**
     * Retries using the adapter's stored cursor. Texts other than "feed" and "photo" are ignored.
     */
    private void onRetryRequested(@Observes final TextEvent event) {
        final Group group = getGroup();

        if (event.text.equals("feed")) {
            new BoardFeedsTask(getActivity(), group.getId(), feedAdapter.getLastIndex()).execute();
        } else if (event.text.equals("photo")) {
            new BoardPhotosTask(getActivity(), group.getId(), photoAdapter.getLastIndex()).execute();
        }
    }

    /**
     * Reads the group from the host activity, so it needs the fragment to be attached to its group
     * activity.
     */
    final Group getGroup() {
        return getGroupMain().getCurrentGroup();
    }

    /**
     * The dialog is tagged ACTION_SEND_KAKAO_LINK, which onInputDone matches, and its default text
     * names the group.
     */
    private void openKakaoInvite() {
        final InputDialogBuilder b = new InputDialogBuilder(
                getString(R.string.label_kakaolink_input_title),
                ActionType.ACTION_SEND_KAKAO_LINK, 0, 80);
        b.singleLine = false;

        final String msg = getString(R.string.info_kakao_invite_friend_to_group, getGroup()
                .getGroupName());
        b.defaultValue = msg;
        getGroupMain().showInputDialog(b);
    }

    /**
     * Opens the detail screen with request 1043. The busy flag is set before the group and
     * activity checks, so it stays set after an early return until onResume clears it.
     */
    protected void openFeedDetail(final String feedId) {
        if(actionBusy) return;

        actionBusy = true;

        final Group group = getGroup();

        if (group == null || getActivity() == null) {
            return;
        }

        getGroupMain().saveLastFragment();
        startActivityForResult(
                FeedDetail.createIntent(getActivity(), feedId, group.getId(),
                        group.isAmIHost(), group.getGroupName(), false),
                1043);
    }

    /**
     * A URL takes precedence over a named background, and with both blank the current background
     * is kept. The image loads asynchronously into the fragment's root view.
     */
    public void setBoardBackground(final String name, final String url) {
        ImageDownloader param;
        if (!CommonUtil.isBlank(url)) {
            param = new ImageUrl(url, ImageType.GROUP_BACKGROUND);
        } else {
            if (CommonUtil.isBlank(name)) {
                return;
            } else {
                param = new GroupBackgroundSource(name, ImageType.GROUP_BACKGROUND);
            }
        }

        com.dorviro.util.image.ImageLoader.load(getActivity(), EpisodeApplication.getMainHandler(),
                param, new ViewTargetCallback(getActivity(), -1, getView()));
    }

    @Override
    public String getScreenName() {
        return "/board";
    }

    @Override
    public BaseActivity getMainActivity() {
        return getGroupMain();
    }

    @Override
    public ImageLoader getImageLoader() {
        return tracker;
    }

    /**
     * Casts the host activity, so it returns null when detached.
     */
    public GroupMain getGroupMain() {
        return (GroupMain) getActivity();
    }

    /**
     * Full reload: shows both loading states, empties both adapters, reapplies the group
     * background and starts first-page tasks with a null cursor. onTaskFinished then replaces the
     * content.
     */
    public void reloadBoard() {
        photoList.showLoading();
        feedList.showLoading();

        feedAdapter.clear();
        photoAdapter.clear();
        setBoardBackground(getGroup().getBoardBg(), getGroup().getBoardBgUrl());

        Group g = getGroup();
        new BoardFeedsTask(getActivity(), g.getId(), null).execute();
        new BoardPhotosTask(getActivity(), g.getId(), null).execute();
    }

    /**
     * Needs the options menu to exist, because the toggle item's icon is changed. Leaving the
     * gallery sets the gallery icon, and entering it sets the list icon.
     */
    public void toggleView() {
        if (isGalleryShown()) {
            toggleMenuItem.setIcon(R.drawable.ab_gallery);
            UiUtil.switchViewsAnimated(getActivity(), feedList, photoList, R.anim.slide_in, R.anim.appear_delay);
        } else {
            a_2.a().a("/album");
            toggleMenuItem.setIcon(R.drawable.ab_list);
            UiUtil.switchViewsAnimated(getActivity(), photoList, feedList, 0, R.anim.slide_out);
        }
    }

    public boolean isGalleryShown() {
        // A null feed list, before views are injected, counts as the feed list showing.
        return feedList != null && feedList.getVisibility() == View.GONE;
    }

    protected void showPhotoDialog() {
        PhotoAddDialogFragment.newInstance(true)
                .show(getFragmentManager().beginTransaction(), "frag_diag");
    }

    public CropOptions createPhotoOptions() {
        return new CropOptions(false, -1, -1, j.OTHER);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Adapters are built here, after view injection.
        photoAdapter = new PhotoAdapter(getActivity());
        feedAdapter = new BoardFeedAdapter(this, getActivity());

        photoList.getLv().getRefreshableView().setAdapter(photoAdapter);
        feedList.getLv().getRefreshableView().setAdapter(feedAdapter);

        photoList.getLv().getRefreshableView().setOnScrollListener(
                new FeedScrollListener(this));
        feedList.getLv().getRefreshableView().setOnScrollListener(
                new FeedScrollListener(this));

        // Only flags the reload, and onResume consumes the flag and calls reloadBoard.
        PendingNavigation.requestBoardReload();
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent data) {
        // 1043 is feed detail, 1011 is writing or place posting, and 1049 is the photo picker.
        // Other codes go to the superclass.
        switch (requestCode) {
            case 1043:
                // Result 102 from the detail screen means the feed must be removed locally.
                if (resultCode == 102) {
                    removeFeed(data);
                }
                break;
            case 1011:
                //If gallery is shown, change to list view with animation.
                if (resultCode == Activity.RESULT_OK && isGalleryShown()) {
                        toggleView();
                }
                break;
            case 1049:
                if (resultCode == Activity.RESULT_OK) {
                    startPhotoPost(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(final View v) {
        // Every tap on this page is ignored while a launch is pending.
        if(actionBusy) return;

        if (v == galleryLeftTouch) {
            toggleView();
        } else if (v == writeText) {
            // Only the write action sets the busy flag; the photo and location actions do not.
            actionBusy = true;
            a_2.a().a("/input");
            openPlaceAction(FeedType.POST);
        } else if (v == photoText || v == galleryEmptyAdd) {
            a_2.a().a("/board_pic");
            showPhotoDialog();
        } else if (v == locationText) {
            // Place posting needs the maps API.
            if (!CommonUtil.hasGoogleMapsApi()) {
                UiHelper.showToastRes(R.string.toast_warn_no_google_map);
                return;
            }

            // With no provider, a two-button dialog is shown. Otherwise the context menu built in
            // onCreateContextMenu offers the two place actions.
            if (CommonUtil.isBlank(userLocation)) {
                a_2.a().a("/map");
                getGroupMain().showTwoButtonDialog(R.string.toast_warn_location_provide_not_found,
                        android.R.string.ok, android.R.string.cancel);
            } else {
                locationText.showContextMenu();
            }
        }

    }

    @Override
    public boolean onContextItemSelected(final android.view.MenuItem item) {
        boolean handled = true;

        //Handle from context menu
        switch (item.getItemId()) {
            // IDs 0 and 1 are the items added in onCreateContextMenu.
            case 0:
                a_2.a().a("/map_iamhere");
                openPlaceAction(FeedType.I_AM_HERE);
                break;
            case 1:
                a_2.a().a("/map_shareplace");
                openPlaceAction(FeedType.CHECK_THIS_PLACE_OUT);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // onResume fetches the loader again if this leaves it null.
        tracker = getGroupMain().getImageLoader();
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                                    final ContextMenu.ContextMenuInfo menuInfo) {
        if (v == locationText) {
            menu.add(0, 0, 0, R.string.label_menu_i_am_here);
            menu.add(0, 1, 1, R.string.label_menu_checkout);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.a_group_board, menu);
        toggleMenuItem = menu.findItem(R.id.menu_group_board_toggle_view);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_group_board, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Without a current group nothing is handled, yet true is still returned.
        boolean handled = true;

        final Group group = getGroup();

        if (group != null) {
            switch (item.getItemId()) {
                case R.id.menu_group_board_toggle_view:
                    toggleView();
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return handled;
    }

    protected void onPhotoOptionSelected(@Observes final PhotoEvent event) {
        // Photo choices are ignored while this page is hidden. Both sources start the picker with
        // request 1049, differing only in the boolean flag.
        if (!isVisible()) {
            return;
        }

        switch (event.source) {
            case CAMERA:
                PostPhotoActivity.start(this, 1049, createPhotoOptions(), true);
                break;
            case LIBRARY:
                PostPhotoActivity.start(this, 1049, createPhotoOptions(), false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Gives both adapters the current loader before any reload below.
        if(tracker == null){
            tracker = ((PageHost) getActivity()).getImageLoader();
        }

        feedAdapter.imageFetcher = tracker;
        photoAdapter.imageFetcher = tracker;

        // Re-enables taps when this page resumes.
        actionBusy = false;

        if (!isAdded()) {
            return;
        }

        if (showTutorial) {
            startActivity(TutorialActivity.createIntent(getActivity(), TutorialPage.GROUP_MAIN));
            showTutorial = false;
        }

        userLocation = LocationUtils.getBestProvider(
                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));

        // The first resume after onActivityCreated does the initial load, and later resumes reload
        // only if another reload was requested.
        if (PendingNavigation.consumeBoardReload()) {
            reloadBoard();
        }

        // The host invite popup shows at most once: hostPending comes from onStart and is cleared
        // here, and the activity's invitePopupShown flag blocks it if the activity already showed
        // one.
        if(  !getGroupMain().invitePopupShown && hostPending && getGroup().isAmIHost()){
            getGroupMain().showInvitePopup();
            hostPending = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consuming the flag means the tutorial is shown once per stored flag.
        showTutorial = AppPrefs.consumeTutorialFlag(EpisodeApplication.getAppContext(),
                TutorialPage.GROUP_MAIN);

        // Invite state is read once per fragment instance, only for hosts, and only when no
        // tutorial is about to show.
        if(!inviteChecked && !showTutorial && getGroup().isAmIHost()){//Only if there is no tutorial
            hostPending = DbManager.isInvitePopupEnabled(EpisodeApplication.getAppContext(), getGroup().getId());
            inviteChecked = true;
        }
    }

    public void onTaskFinished(@Observes final TaskFinishedEvent event) {
        // ALL results replace a list and MORE results append to it. A failed full load shows the
        // error view. A failed page keeps the content, shows a toast and tells the adapter the
        // load failed.
        switch (event.taskType) {
            case TASK_BOARD_PHOTOS_ALL:
                if (event.isSuccess()) {
                    showPhotos((BoardPhotos) event.result, false);
                } else {
                    photoList.getLv().onRefreshComplete();
                    photoList.showError();
                }
                break;
            case TASK_BOARD_FEEDS_ALL:
                if (event.isSuccess()) {
                    showFeeds((Board) event.result, false);
                } else {
                    feedList.getLv().onRefreshComplete();
                    feedList.showError();
                }
                break;
            case TASK_BOARD_PHOTOS_MORE:
                if (event.isSuccess()) {
                    showPhotos((BoardPhotos) event.result, true);
                } else {
                    photoAdapter.onLoadMoreFailed();
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            case TASK_BOARD_FEEDS_MORE:
                if (event.isSuccess()) {
                    showFeeds((Board) event.result, true);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                    feedAdapter.onLoadMoreFailed();
                }
                break;
        }
    }

    public void onTaskPrepare(@Observes final TaskStartedEvent event) {
        switch (event.taskType) {
            case TASK_BOARD_PHOTOS_ALL:
                // The loading view appears only over an empty list, so existing items stay visible
                // during a load.
                if (photoAdapter.isEmpty()) {
                    photoList.showLoading();
                }
                break;
            case TASK_BOARD_FEEDS_ALL:
                if (feedAdapter.isEmpty()) {
                    feedList.showLoading();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        writeText.setOnClickListener(this);
        photoText.setOnClickListener(this);

        locationText.setOnClickListener(this);
        registerForContextMenu(locationText);

        feedList.getLv().getRefreshableView().setOnItemClickListener(
                new FeedItemClickListener(this));

        // The feed list is indented by the background shadow padding and the gallery by its own
        // margin.
        final FrameLayout.LayoutParams msg =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        msg.setMargins(getResources().getDimensionPixelSize(R.dimen.group_board_bg_padding_with_shadow), 0, 0, 0);

        feedList.setLayoutParams(msg);

        // Pulling either list reloads both.
        feedList.getLv().setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                GroupBoardFragment.this.reloadBoard();
            }
        });

        feedList.getLv().getRefreshableView().setSelector(
                getResources().getDrawable(R.drawable.list_selector_ep_feed_list));

        final FrameLayout.LayoutParams galleyParam =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        galleyParam.setMargins(getResources().getDimensionPixelSize(R.dimen.group_gallery_margin_left), 0, 0, 0);
        photoList.setLayoutParams(galleyParam);

        photoList.getLv().getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View v,
                                            final int location, final long id) {
                        int index = location;
                        // Same header offset as in FeedItemClickListener.
                        index -= photoList.getLv().getRefreshableView().getHeaderViewsCount();

                        final BoardPhoto i = ((PhotoItem) photoAdapter.getItem(index)).photo;
                        openFeedDetail(i.getFeedId());
                    }
                });

        photoList.getLv().setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                GroupBoardFragment.this.reloadBoard();
            }
        });

        galleryLeftTouch.setOnClickListener(this);

        // These names are the strings that onRetryRequested and onLoadMoreRequested compare.
        feedList.setName("feed");
        photoList.setName("photo");

        galleryEmptyAdd.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.empty_tv)).setText(R.string.label_group_board_empty);
    }

}
