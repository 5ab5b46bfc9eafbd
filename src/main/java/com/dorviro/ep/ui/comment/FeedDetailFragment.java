/*
 * Shows one board post with its comment thread, and lets the user like it, delete it, pin it as a
 * notice, share it to Facebook and add or delete comments. Most actions start a background task.
 * The result comes back as a TaskFinishedEvent, observed through RoboGuice, and onTaskFinished
 * then updates the feed, the adapter and the menu. The feed is fetched in onResume when none is
 * held, and it survives recreation as a serializable saved under "feed". Menu items exist only
 * after onCreateOptionsMenu, so updateMenuVisibility is called from both binding and menu
 * creation, since either may come first.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.group.board.CheckInView;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.group.board.FeedPhotoViewActivity;
import com.dorviro.ep.activity.group.board.LikedMemberList;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.model2.Comment;
import com.dorviro.ep.model2.Comments;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model.LoadMoreEvent;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.board.BoardCommentCreateTask;
import com.dorviro.ep.task.board.FeedCommentDeleteTask;
import com.dorviro.ep.task.board.FeedCommentPreviousTask;
import com.dorviro.ep.task.board.FeedDeleteTask;
import com.dorviro.ep.task.board.FeedReadTask;
import com.dorviro.ep.task.board.LikeFeedTask;
import com.dorviro.ep.task.board.ShareFeedToFacebookTask;
import com.dorviro.ep.task.board.UpdateFeedNoticeTask;
import com.dorviro.ep.ui.event.ActionBundleEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.RangeEvent;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.event.ToggleEvent;
import com.dorviro.ep.ui.profile.HostFragment;
import com.dorviro.ep.ui.view.FeedDetailView;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImeActionListener;
import com.dorviro.util.SimpleTextWatcher;
import com.dorviro.util.UiUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class FeedDetailFragment extends HostFragment {
    /**
     * Enabled only while the trimmed comment text is non-blank; see updateSendButton.
     */
    @InjectView(R.id.send_btn)
    ImageButton sendButton;
    @InjectView(R.id.comment_et)
    EditText commentEditText;
    @InjectView(R.id.feed_container)
    PullToRefreshListView feedList;

    @InjectView(R.id.comment_container)
    View commentContainer;

    /**
     * Created in onActivityCreated and added as a non-selectable list header, so list positions
     * are offset by the header count.
     */
    FeedDetailView feedHeader;

    /**
     * Read from the "ep_my_id" preference in bindFeed and compared against post and comment writer
     * ids.
     */
    String myId;
    /**
     * These four items stay null until onCreateOptionsMenu runs, which is why menu updates check
     * them first.
     */
    MenuItem deleteItem;
    MenuItem likeItem;
    MenuItem shareFbItem;
    MenuItem noticeItem;
    private String feedId;
    String groupId;
    BoardFeed feed;
    /**
     * Starts from the "am_i_host" argument, but bindFeed replaces it with the server's
     * feed.isHost() value.
     */
    boolean amHost;
    private boolean fbLink;
    CommentAdapter adapter;
    /**
     * True when the current user wrote the post. It allows deleting the post and any of its
     * comments.
     */
    boolean isOwnFeed = false;

    /**
     * Blocks a second LikeFeedTask while one is running. It is cleared when TASK_BOARD_FEED_LIKE
     * finishes, whether it succeeded or failed.
     */
    boolean likeInProgress = false;
    /**
     * Set with getAndSet in the send click, so a double tap, or an IME action plus a tap, starts
     * only one create task. It is reset when TASK_BOARD_COMMENT_CREATE finishes.
     */
    AtomicBoolean commentInProgress = new AtomicBoolean(false);

    /**
     * -1 means no comment selected. It is set when a context menu opens; the comment chosen for
     * deletion is kept in deletingCommentItem and removed when the task finishes.
     */
    int selectedCommentPosition = -1;

    /**
     * Keeps the item across the asynchronous delete, because selectedCommentPosition is
     * overwritten whenever another context menu opens.
     */
    private CommentItem deletingCommentItem;

    /**
     * onCreate reads these four values back under the same keys. Fragment arguments are restored
     * on recreation, so they outlive process death.
     */
    public static FeedDetailFragment newInstance(String feedId, String groupId, boolean amIHost, boolean linkedFromFb) {
        FeedDetailFragment f = new FeedDetailFragment();
        Bundle args = new Bundle();
        args.putString("feed_id", feedId);
        args.putString("group_id", groupId);
        args.putBoolean("am_i_host", amIHost);
        args.putBoolean("fb_link", linkedFromFb);
        f.setArguments(args);
        return f;
    }

    /**
     * Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
     */
    public FeedDetailFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Keeps comments in date order by re-sorting after each append, then scrolls to the end.
     * Clearing the text triggers the text watcher, which disables the send button again.
     */
    private void addComment(Comment comment) {
        adapter.add(new CommentItem(comment));
        adapter.sort(new CommentItemDateComparator());
        adapter.notifyDataSetChanged();
        feedList.getRefreshableView().setSelection(feedList.getRefreshableView().getCount());
        commentEditText.setText("");
    }

    /**
     * Only an EpRestApiError with HTTP 400 counts. A null or other exception returns false, which
     * the feed-read handler treats as a generic error rather than a missing post.
     */
    private boolean isBadRequest(Throwable e) {
        return e != null && e instanceof EpRestApiError
                && ((EpRestApiError) e).getHttpStatus() == org.springframework.http.HttpStatus.BAD_REQUEST;
    }

    /**
     * Sends the opposite of the current notice state. The local feed changes only when
     * TASK_BOARD_FEED_UPDATE_NOTICE reports the new state.
     */
    private void toggleNotice() {
        if (getActivity() != null && feed != null) {
            new UpdateFeedNoticeTask(getActivity(), feed.getId(), !feed.isNotice()).execute();
        }
    }

    private void shareToFacebook() {
        com.google.android.a.a.a.a_2.a().a("viral", "noti", "fb_share_a", 0);
        checkFbShare();
    }

    /**
     * Requests the opposite of the current liked state. The local feed is updated from the task's
     * result, not optimistically here.
     */
    private void toggleLike() {
        if (getActivity() != null && feed != null && !likeInProgress) {
            likeInProgress = true;
            new LikeFeedTask(getActivity(), feed.getId(), !feed.isLiked()).execute();
        }
    }

    /**
     * Deletion itself waits for the dialog's confirmation, which arrives in onConfirmOk as
     * ACTION_DELETE_FEED.
     */
    private void confirmDelete() {
        if (getActivity() != null) {
            getHostActivity().showConfirmDialog(R.string.confirm_feed_delete, ActionType.ACTION_DELETE_FEED, null);
        }
    }

    private void onAlertOk(@Observes ActionBundleEvent event) {
        getHostActivity().finish();
    }

    /**
     * A false flag means the user declined, so nothing runs. The permission branch opens
     * FacebookConn with request code 1001, which onActivityResult matches.
     */
    private void onConfirmOk(@Observes ActionWithFlagEvent event) {
        if (event.flag) {
            if (event.action == ActionType.ACTION_DELETE_FEED) {
                new FeedDeleteTask(getActivity(), feed.getId()).execute();
            } else if (event.action == ActionType.ACTION_CONFIRM_FB_PERMISSION) {
                startActivityForResult(new Intent(getActivity().getApplicationContext(), FacebookConn.class), 1001);
            }
        }
    }

    /**
     * Fetches comments older than adapter.lastCommentId; the results are merged in
     * TASK_BOARD_FEED_COMMENT_PREVIOUS.
     */
    private void onLoadMoreRequested(@Observes LoadMoreEvent event) {
        new FeedCommentPreviousTask(getActivity(), feedId, adapter.lastCommentId).execute();
    }

    private void onSimpleMemberSelected(@Observes TitledMessageEvent event) {
        MemberProfile.startFromFragment(this, event.title, event.message);
    }

    /**
     * Posted to the list so that the selection runs after the list has laid out at its new size,
     * keeping the latest comments in view.
     */
    private void onViewSizeChanged(@Observes RangeEvent event) {
        feedList.post(new Runnable() {
            @Override
            public void run() {
                feedList.getRefreshableView().setSelection(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * If the stored Facebook info allows sharing, it shares at once. Otherwise a dialog asks for
     * something. Example: a valid login without the publish permission gets the permission
     * message, while an invalid login gets the connect message. The dialog's answer returns
     * through ACTION_CONFIRM_FB_PERMISSION.
     */
    private void checkFbShare() {
        FbInfo info = AppPrefs.getFbInfo(getActivity());

        if (info.isOkToShare()) {
            shareToFb();
        } else {
            int msgId = info.isValid && !info.hasPermissionAction ?
                    R.string.confirm_request_fb_permission : R.string.confirm_request_fb_conn;
            UiHelper.createFbPermissionDialog(getActivity(), msgId)
                    .show(getFragmentManager(), "frag_diag");
        }
    }

    private void shareToFb() {
        new ShareFeedToFacebookTask(getActivity(), feed.getId()).execute();
    }

    /**
     * The text is trimmed, so input made only of spaces keeps the button disabled.
     */
    final void updateSendButton() {
        sendButton.setEnabled(!CommonUtil.isBlank(commentEditText.getText().toString().trim()));
    }

    private void showFeedNotExist() {
        getHostActivity().showAlertDialog(R.string.alert_feed_not_exist, ActionType.ACTION_CHECK_ALERT, null);
    }

    /**
     * While event.enabled, the like icon is replaced by a progress spinner. onCreateOptionsMenu
     * also calls this directly, to restore the spinner on a freshly created menu.
     */
    private void showIndeterminatedActionItem(@Observes ToggleEvent event) {
        if (likeItem != null) {
            if (event.enabled) {
                likeItem.setActionView(R.layout.actionbar_indeterminate_progress);
            } else {
                likeItem.setActionView(null);
            }
        }
    }

    /**
     * The title names the action a tap will perform: unset when the post is already a notice, set
     * otherwise.
     */
    private void updateNoticeMenuTitle() {
        noticeItem.setTitle(feed.isNotice() ?
                R.string.label_menu_feed_notice_unset : R.string.label_menu_feed_notice_set);
    }

    /**
     * The adapter is cleared before the comments are set, so rebinding on every onResume does not
     * duplicate them. isOwnFeed and amHost are set before updateMenuVisibility because it reads
     * them.
     */
    private void bindFeed() {
        hidePhotoControls();
        feedHeader.bind(feed, getImageLoader());
        adapter.clear();
        adapter.setComments(feed);
        this.myId = AppPrefs.getStringPref(getActivity(), "ep_my_id");
        this.isOwnFeed = feed.getWriter().getUserId().equals(myId);
        this.amHost = feed.isHost();
        updateMenuVisibility();
        showContent();
    }

    /**
     * A post whose photo list is null gets no comment input and an inert like item with a blank
     * icon. It runs again from updateMenuVisibility because likeItem may not exist yet at bind
     * time.
     */
    private void hidePhotoControls() {
        if (feed != null && feed.getPhotos() == null) {
            commentContainer.setVisibility(View.GONE);
            if (likeItem != null) {
                likeItem.setEnabled(false);
                likeItem.setIcon(R.drawable.blank);
            }
        }
    }

    /**
     * Changes nothing until both the menu and the feed exist. Delete is shown only for the user's
     * own post. Notice is shown only when the user also hosts the group. Share is shown or hidden
     * according to whether the current user wrote the post.
     */
    private void updateMenuVisibility() {
        hidePhotoControls();

        if (deleteItem != null && feed != null) {
            if (isOwnFeed) {
                deleteItem.setVisible(true);
                if (amHost) {
                    noticeItem.setVisible(true);
                    updateNoticeMenuTitle();
                }
            }
            updateLikeIcon();

            if (feed != null) {
                if (feed.getWriter().getUserId().equals(AppPrefs.getStringPref(getActivity(), "ep_my_id"))) {
                    shareFbItem.setVisible(true);
                } else {
                    shareFbItem.setVisible(false);
                }
            }
        }
    }

    @Override
    protected void setupViews() {
        loadFeed(true);
    }

    /**
     * init shows the loading state. Pull-to-refresh passes false so the current content stays
     * visible while it reloads.
     */
    protected void loadFeed(boolean init) {
        if (init) {
            showLoading();
        }

        new FeedReadTask(getActivity(), feedId, fbLink).execute();
    }

    /**
     * Skipped for a post with no photo list, so the blank icon set by hidePhotoControls is kept.
     */
    public void updateLikeIcon() {
        if (feed != null) {
            if (likeItem != null && feed.getPhotos() != null) {
                likeItem.setIcon(feed.isLiked() ? R.drawable.ab_liked : R.drawable.ab_like);
            }
        }
    }

    /**
     * The adapter must exist before onResume, which assigns its image loader. The header is added
     * before setAdapter, which older ListView versions require.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CommentAdapter(getActivity());
        feedHeader = new FeedDetailView(getActivity());
        feedList.getRefreshableView().setHeaderDividersEnabled(true);
        feedList.getRefreshableView().addHeaderView(feedHeader, null, false);
        feedList.getRefreshableView().setAdapter(adapter);
        feedList.getRefreshableView().setItemsCanFocus(true);


        feedHeader.setMapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the check-in map only when Google Maps is available and the post carries a
                // location.
                if (CommonUtil.hasGoogleMapsApi() && feed.getLocation() != null) {
                    startActivity(CheckInView.createIntent(getActivity(), feed.getLocation()));
                }
            }
        });

        feedHeader.setLikeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LikedMemberList.class).putExtra("feed_id", feed.getId()));
            }
        });


        feedList.getRefreshableView().setOnScrollListener(new FeedScrollListener(this));

        feedHeader.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With photo objects, the viewer opens on the first one with its group, host flag
                // and location. Otherwise it falls back to the first plain photo URL.
                Intent intent = null;
                // start photo activity to show the feed image
                String createDate = feed.getCreateDate();
                // the create date, given in seconds, as the milliseconds that the photo viewer saves with
                long galleryItemTimestamp = AppSession.parseEpochSeconds(createDate);
                if (feed.getPhotos() != null && !feed.getPhotos().isEmpty()) {
                    intent = FeedPhotoViewActivity.createIntentWithLocation(getActivity(), feed.getPhotos().get(0), groupId, amHost, galleryItemTimestamp,
                            feed.getLocation());
                } else {
                    intent = FeedPhotoViewActivity.createIntent(getActivity(), feed.getPhotoUrls().get(0), galleryItemTimestamp);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });


        // Restores the saved feed only if onCreate has not already done so.
        if (savedInstanceState != null && feed == null) {
            feed = (BoardFeed) savedInstanceState.getSerializable("feed");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1001 returns from FacebookConn. The share goes ahead only if the refreshed
        // Facebook info now allows it. Anything else goes to the default handling.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK &&
                AppPrefs.getFbInfo(getActivity()).isOkToShare()) {
            shareToFb();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean consumed = false;

        // Item id 0 is the delete entry added in onCreateContextMenu. The cancel entry (id 1) is
        // left unconsumed.
        if (item.getItemId() == 0) {
            CommentItem commentItem = (CommentItem) adapter.getItem(selectedCommentPosition);
            deletingCommentItem = commentItem;
            new FeedCommentDeleteTask(getActivity(), commentItem.comment.getId()).execute();
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            feed = (BoardFeed) savedInstanceState.getSerializable("feed");
        }

        feedId = getArguments().getString("feed_id");
        groupId = getArguments().getString("group_id");
        amHost = getArguments().getBoolean("am_i_host");
        fbLink = getArguments().getBoolean("fb_link");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v == feedList.getRefreshableView()) {
            // List positions include the header, so the header count is subtracted. Example: with
            // one header, a long press on the header gives 0 - 1 = -1, and no menu is built.
            selectedCommentPosition = ((AdapterView.AdapterContextMenuInfo) menuInfo).position -
                    feedList.getRefreshableView().getHeaderViewsCount();

            // only the feed's writer or the comment's writer may delete a comment
            if ((selectedCommentPosition >= 0) &&
                    (isOwnFeed || ((CommentItem) adapter.getItem(selectedCommentPosition)).comment.getWriter().getUserId().equals(myId))) {
                menu.setHeaderTitle(R.string.label_ctx_feed_comment_delete_title);
                menu.add(0, 0, 0, R.string.label_ctx_feed_comment_delete);
                menu.add(0, 1, 1, R.string.label_ctx_cancel);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.f_feed_detail, menu);

        deleteItem = menu.findItem(R.id.menu_delete);
        likeItem = menu.findItem(R.id.menu_like);
        shareFbItem = menu.findItem(R.id.menu_share_fb);
        noticeItem = menu.findItem(R.id.menu_make_notice);

        updateMenuVisibility();

        // The host activity records whether a like is in progress, so the spinner survives menu
        // recreation. The cast requires the host to be FeedDetail.
        if (((FeedDetail) getHostActivity()).indeterminateVisible) {
            showIndeterminatedActionItem(new ToggleEvent(true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_feed_detail, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true; only unknown items fall back to the superclass's answer.
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.menu_like:
                toggleLike();
                break;

            case R.id.menu_delete:
                confirmDelete();
                break;

            case R.id.menu_share_fb:
                shareToFacebook();
                break;

            case R.id.menu_make_notice:
                toggleNotice();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigned on every resume because the adapter loads comment images through it.
        adapter.imageLoader = getImageLoader();
        // Without a feed, it fetches one from the server. With one held or restored, it rebinds
        // locally without a network call.
        if (feed == null) {
            setupViews();
        } else {
            bindFeed();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (feed != null) {
            outState.putSerializable("feed", feed);
        }
    }

    public void onTaskFinished(@Observes TaskFinishedEvent event) {
        switch (event.taskType) {
            // Removes the item captured when the delete was chosen, not the current
            // selectedCommentPosition.
            case TASK_BOARD_FEED_COMMENT_DELETE: {
                getHostActivity().hideProgress();

                if (event.isSuccess()) {
                    adapter.remove(deletingCommentItem);
                    adapter.notifyDataSetChanged();
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            }

            // Change notifications are turned off while the batch is added, then the whole list is
            // re-sorted by date. hasMore tells the adapter whether to keep offering more loading.
            case TASK_BOARD_FEED_COMMENT_PREVIOUS: {
                if (event.isSuccess()) {
                    Comments comments = (Comments) event.result;
                    adapter.setNotifyOnChange(false);
                    for (Comment c : comments.items()) {
                        adapter.add(new CommentItem(c));
                    }

                    adapter.sort(new CommentItemDateComparator());
                    adapter.onLoadMoreFinished(comments.hasMore());
                    feedList.onRefreshComplete();
                } else {
                    adapter.onLoadMoreFailed();
                    feedList.onRefreshComplete();
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            }

            // The in-progress flag is cleared first, so a failed send can be retried.
            case TASK_BOARD_COMMENT_CREATE: {
                commentInProgress.set(false);

                if (event.isSuccess()) {
                    addComment((Comment) event.result);
                    UiUtil.hideKeyboard(getActivity(), commentEditText);
                    // Scrolls to the newest comment after the keyboard is dismissed.
                    feedList.getRefreshableView().setSelection(adapter.getItemCount() - 1);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }

                break;
            }

            // Finishes with result code 102 and the post id, so the caller can tell which post was
            // removed.
            case TASK_BOARD_FEED_DELETE: {
                getHostActivity().hideProgress();

                if (event.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("feed_id", feedId);
                    getHostActivity().finishWithResult(102, intent);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            }

            // The task returns the new liked state. The feed model, the menu icon and the header's
            // like count are all refreshed from it.
            case TASK_BOARD_FEED_LIKE: {
                likeInProgress = false;

                if (event.isSuccess()) {
                    boolean liked = ((Boolean) event.result).booleanValue();

                    feed.changeLiked(liked);
                    updateLikeIcon();

                    if (feedHeader != null) {
                        feedHeader.bindLikes(feed.isLiked(), feed.getLikedCount());
                    }
                } else {
                    UiHelper.showToastRes(R.string.toast_toggle_like_failed);
                }
                break;
            }

            // The pull spinner is stopped whatever the outcome. HTTP 400 is treated as a deleted
            // post: the user sees an alert and the content is hidden. Other failures show the
            // generic error state.
            case TASK_BOARD_FEED_READ: {
                feedList.onRefreshComplete();

                if (event.isSuccess()) {
                    feed = (BoardFeed) event.result;
                    bindFeed();
                } else {
                    if (isBadRequest(event.exception)) {
                        showFeedNotExist();
                        hideAll();
                    } else {
                        showError();
                    }
                }
                break;
            }

            // requestBoardReload asks for the board list to be reloaded, so the pinned state shows
            // there on return.
            case TASK_BOARD_FEED_UPDATE_NOTICE: {
                getHostActivity().hideProgress();

                if (event.isSuccess()) {
                    boolean noticed = ((Boolean) event.result).booleanValue();
                    feed.setNotice(noticed);
                    if (feedHeader != null) {
                        feedHeader.setNoticeMarkVisible(feed.isNotice());
                    }
                    updateNoticeMenuTitle();
                    UiHelper.showErrorToastRes(noticed ?
                            R.string.toast_set_notice_success : R.string.toast_unset_notice_success);

                    PendingNavigation.requestBoardReload();
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            }
            case TASK_BOARD_FEED_SHARE_TO_FB: {
                getHostActivity().hideProgress();

                if (event.isSuccess()) {
                    UiHelper.showErrorToastRes(R.string.toast_share_fb_success);
                } else {//show general api error toast
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                break;
            }
        }
    }

    /**
     * These four task types show the host progress indicator. Each one hides it again in
     * onTaskFinished. Like, read, create and previous-comment tasks do not use it.
     */
    public void onTaskPrepare(@Observes TaskStartedEvent event) {
        switch (event.taskType) {
            case TASK_BOARD_FEED_COMMENT_DELETE:
            case TASK_BOARD_FEED_DELETE:
            case TASK_BOARD_FEED_UPDATE_NOTICE:
            case TASK_BOARD_FEED_SHARE_TO_FB: {
                getHostActivity().showProgress();
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts disabled because the edit text is empty until the watcher reports input.
        sendButton.setEnabled(false);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is what gets sent, so leading and trailing spaces never reach
                // the server.
                String text = commentEditText.getText().toString().trim();

                if (!CommonUtil.isBlank(text)) {
                    if (!commentInProgress.getAndSet(true)) {
                        new BoardCommentCreateTask(getActivity(), feed.getId(), text).execute();
                    }
                }
            }
        });

        commentEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }
        });

        commentEditText.setOnEditorActionListener(new ImeActionListener() {
            @Override
            public boolean onImeAction(TextView v, int actionId, KeyEvent event) {
                // Routes the keyboard action through the send button, so the same blank and
                // in-progress checks apply.
                sendButton.performClick();
                return true;
            }
        });

        UiUtil.moveCursorToEndOnFocus(commentEditText);
        // Long presses on the list reach onCreateContextMenu with this ListView as the view.
        registerForContextMenu(feedList.getRefreshableView());

        // Pulling down reloads the whole post through loadFeed. Pulling up fetches older comments,
        // the same request as onLoadMoreRequested but using the loaded feed's id.
        feedList.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
                loadFeed(false);
            }

            @Override
            public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.ListView> refreshView) {
                new FeedCommentPreviousTask(getActivity(), feed.getId(), adapter.lastCommentId).execute();
            }
        });
    }
}
