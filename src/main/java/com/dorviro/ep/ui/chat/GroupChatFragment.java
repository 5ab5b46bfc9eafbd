/*
 * Runs a group's live chat screen around a ChatClient that runs on its own thread, a ChatAdapter
 * of FeedItem rows, and a list header shown while older history loads. History comes first from
 * the local database and then, once the database has nothing older than the shown rows, from
 * ChatReadTask. Results arrive in the roboguice @Observes methods, which insert rows and persist
 * them through DbManager. Photos upload via PhotoUploadTask and are sent as chat messages when
 * onTaskFinished reports success. The client starts on resume or window focus, stops in onStop,
 * and while the page is active ReconnectTask retries it after a doubling delay.
 */
package com.dorviro.ep.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.ServerEnvironment;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.PageHost;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.board.FeedDetail;
import com.dorviro.ep.activity.group.board.FeedPhotoViewActivity;
import com.dorviro.ep.activity.group.board.PostPhotoActivity;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.model2.MessageList;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.chat.ChatClient;
import com.dorviro.ep.chat.ChatException;
import com.dorviro.ep.chat.ChatState;
import com.dorviro.ep.request.AuthRequest;
import com.dorviro.ep.request.PhotoRequest;
import com.dorviro.ep.response.AuthResponse;
import com.dorviro.ep.response.BoardResponse;
import com.dorviro.ep.response.Member;
import com.dorviro.ep.response.Response;
import com.dorviro.ep.response.TargetedResponse;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.ChatMessage;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.ChatDirection;
import com.dorviro.ep.task.board.ChatReadTask;
import com.dorviro.ep.ui.event.FlagEvent;
import com.dorviro.ep.ui.event.PhotoEvent;
import com.dorviro.ep.ui.event.RangeEvent;
import com.dorviro.ep.ui.event.ReloadEvent;
import com.dorviro.ep.ui.event.TargetEvent;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.event.UrlEvent;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.ep.ui.dialog.PhotoAddDialogFragment;
import com.dorviro.ep.ui.view.AutoLoadingView;
import com.dorviro.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class GroupChatFragment extends StateFragment implements PageHost {
	/**
	 * Id of the current group, set in onActivityCreated and used for every database read and write
	 * of chat rows.
	 */
	String groupId;

	@InjectView(R.id.chat_lv)
	ListView chatList;
	@InjectView(R.id.view_main)
	View mainView;
	@InjectView(R.id.view_error)
	View errorView;
	@InjectView(R.id.chat_et)
	EditText chatInput;
	@InjectView(R.id.send_btn)
	Button sendButton;
	@InjectView(R.id.photo_btn)
	ImageButton photoButton;
	@InjectView(R.id.shout_btn)
	ImageButton shoutButton;
	/**
	 * List header shown while older messages load; it is removed once a server page brings fewer
	 * than 50 messages.
	 */
	AutoLoadingView retryView;

	/**
	 * Created in onActivityCreated and reused: stopChatClient finishes it, and startChatThread
	 * runs the same instance again on a new Thread. It is null after onDestroy.
	 */
	ChatClient chatClient;
	Thread clientThread;
	ChatAdapter adapter;
	/**
	 * Milliseconds before the next reconnect attempt. scheduleReconnect doubles it, and
	 * updateSendButton resets it to 1000 once the client is authenticated.
	 */
	long retryDelay = 1000;
	long maxRetryDelay = 15_000;
	/**
	 * The last posted ReconnectTask, kept so onPause can remove it from the main handler.
	 */
	Runnable reconnectTask = null;
	/**
	 * Guards against overlapping history loads. It starts true, so loadOlderMessages does nothing
	 * until it is set false, as onPause and a failed server read do.
	 */
	AtomicBoolean loadingHistory = new AtomicBoolean(true);
	/**
	 * Photos chosen for sending. onTaskFinished matches them to upload results by local file path.
	 * The list is saved to the instance state bundle and restored from it.
	 */
	ArrayList<PhotoItem> uploadingPhotos = new ArrayList<>();
	/**
	 * Adapter item count recorded when a chat read task starts.
	 */
	int itemCountBeforeLoad = 0;

	/**
	 * Main-thread handler built in onCreate around ChatHandlerCallback. The ChatClient reports
	 * through a MessageDispatcher that wraps it, so it must exist before onActivityCreated runs.
	 */
	Handler handler;

	private ImageLoader chatSettings;
	/**
	 * When set, a failed history read passes it to the handler as message 3.
	 */
	AuthResponse pendingTarget;
	/**
	 * indicate this page is current visible
	 */
	boolean active = true;

	public GroupChatFragment() {
	}

	/**
	 * Picks the visible one of the error and main views, checking the error view first, and
	 * animates from fromView to it. Nothing happens when both are the same view or the fragment
	 * has no activity.
	 */
	void transitionFrom(View fromView) {
		final View toView;
		if (errorView.getVisibility() == View.VISIBLE) {
			toView = errorView;
		} else if (mainView.getVisibility() == View.VISIBLE) {
			toView = mainView;
		} else {
			toView = null;
		}
		if (fromView != toView && getActivity() != null) {
			UiUtil.switchViews(getActivity(), fromView, toView, true);
		}
	}

	void sendChatItem(FeedItem item) {
		if (item != null) {
			// Persists a row in the local database under this group; a null item is ignored.
			DbManager.insertChatMessage(groupId, new ChatMessage(item));
		}
	}

	private void sendPhoto(String photoPath, boolean photoToBoard) {
		PhotoRequest req = new PhotoRequest();
		req.filename = photoPath;
		req.sendToBoard = photoToBoard;

		QueuedMessage qMsg = new QueuedMessage(req, -1);
		PhotoItem item = new PhotoItem(qMsg);
		// The item is tracked before the upload starts so onTaskFinished can find it by local
		// path. It appears in the list only when the client is already authenticated.
		uploadingPhotos.add(item);
		if (chatClient != null && chatClient.state == ChatState.AUTHENTICATED) {
			adapter.addMessage(item);
			item.setExpanded(true);
		}
		chatList.setSelection(adapter.getCount() - 1);
		// The upload carries the current group's id and the board flag; its result comes back to
		// onTaskFinished.
		PhotoUploadTask photoUploadTask = new PhotoUploadTask(getActivity(), PhotoType.CHAT_PHOTO, photoPath, ((GroupMain) getActivity()).getCurrentGroup().getId(), photoToBoard);
		photoUploadTask.execute();
	}

	final void scheduleReconnect() {
		if (active) {
			// Starting from 1000, the posted delays run 2000, 4000, 8000 and 16000 ms. At 16000
			// the check fails, so the delay stays there until updateSendButton resets it. Nothing
			// is posted while the page is inactive.
			if (retryDelay < maxRetryDelay) {
				retryDelay *= 2;
			}
			reconnectTask = new ReconnectTask(this);
			EpisodeApplication.getMainHandler().postDelayed(reconnectTask, retryDelay);
		}
	}

	final void loadOlderMessages() {
		// getAndSet checks and claims the flag in one atomic step, so a second call while a load
		// is pending returns at once.
		if (loadingHistory.getAndSet(true)) {
			return;
		}
		String newerTimestamp = DbManager.getEdgeTimestamp(groupId, false);
		// Timestamps compare as strings. If the database edge timestamp sorts before the oldest
		// shown one, or nothing is shown yet, the next page comes from the database. Otherwise
		// ChatReadTask asks the server for messages before adapter.oldestTimestamp.
		if (newerTimestamp != null && (adapter.oldestTimestamp == null || newerTimestamp.compareTo(adapter.oldestTimestamp) < 0)) {
			loadHistoryFromDB();
		} else {
			new ChatReadTask(getActivity(), ChatDirection.BEFORE, ((GroupMain) getActivity()).getCurrentGroup().getId(), adapter.oldestTimestamp).execute();
		}
	}

	/**
	 * Text items (type 1) resend their queued content. Photos not yet uploaded restart the upload,
	 * while uploaded ones resend only the chat message and keep their row, which waits for the ack
	 * again. Otherwise the old row is removed only when no ChatException is thrown. While the chat
	 * is down the send throws, and the row stays marked failed for a later retry.
	 */
	private void onChatRetryRequested(@Observes TargetEvent event) {
		FeedItem item = event.getTarget();
		try {
			if (item.getType() == 1) {
				chatClient.send(((TextItem) item).sendTask.content);
			} else {
				PhotoRequest content = (PhotoRequest) ((PhotoItem) item).uploadTask.content;
				if (!content.isUploaded) {
					// sendPhoto adds a fresh row for the new upload, which is why the old row is
					// removed below.
					sendPhoto(content.filename, content.sendToBoard);
				} else {
					chatClient.send(((PhotoItem) item).uploadTask.content);
					item.setFlag(false);
					adapter.notifyDataSetChanged();
					return;
				}
			}
			adapter.remove(item);
		} catch (ChatException e) {
			Log.w("episode", "GroupChatF.onChatRetryRequested:", e);
		}
	}

	private void onChatStopRequested(@Observes ReloadEvent event) {
		stopChatClient();
	}

	private void onGotoFeedRequested(@Observes UrlEvent event) {
		Group currentGroup = ((GroupMain) getActivity()).getCurrentGroup();
		getGroupMain().saveLastFragment();
		// Records "chat" as the group's target in the database before leaving for the feed detail.
		DbManager.setTarget(currentGroup.getId(), "chat");
		startActivity(FeedDetail.createIntent(getActivity(), event.url, currentGroup.getId(), currentGroup.isAmIHost(), currentGroup.getGroupName(), false));
	}

	private void onPhotoViewRequested(@Observes ItemSelectedEvent event) {
		FeedItem target = event.item;
		String groupId = ((GroupMain) getActivity()).getCurrentGroup().getId();
		Intent intent = null;
		// A PhotoItem that is still uploading opens by its local file. An uploaded one, like a
		// PhotoChatItem row, opens by file name and timestamp. Any target that is not a PhotoItem
		// is cast to PhotoChatItem.
		if (target instanceof PhotoItem) {
			PhotoItem photoItem = (PhotoItem) target;
			if (photoItem.uploading) {
				intent = FeedPhotoViewActivity.createIntentWithGroup(getActivity(), photoItem.fileName, groupId);
			} else {
				intent = FeedPhotoViewActivity.createIntentWithLocation(getActivity(), photoItem.fileName, groupId, false, photoItem.getTimestamp(), null);
			}
		} else {
			PhotoChatItem photoChatItem = (PhotoChatItem) target;
			intent = FeedPhotoViewActivity.createIntentWithLocation(getActivity(), photoChatItem.fileName, groupId, false, photoChatItem.getTimestamp(), null);
		}
		getGroupMain().saveLastFragment();
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void onSimpleMemberSelected(@Observes TitledMessageEvent event) {
		getGroupMain().saveLastFragment();
		MemberProfile.startFromFragment(GroupChatFragment.this, event.title, event.message);
	}

	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		if (event.taskType == TaskType.TASK_PHOTO_UPLOAD) {
			if (event.isSuccess()) {
				UploadPhotoResult uploadPhotoResult = (UploadPhotoResult) event.result;
				for (PhotoItem item : uploadingPhotos) {
					// Upload results are matched to rows by the local path given to sendPhoto. The
					// first match takes the server file name and is sent as an uploaded
					// PhotoRequest.
					if (((PhotoRequest) item.uploadTask.content).filename.equals(uploadPhotoResult.localFilePath)) {
						PhotoRequest photoMessage = new PhotoRequest();
						photoMessage.filename = uploadPhotoResult.photoFile;
						photoMessage.isUploaded = true;
						item.replaceFile(photoMessage);
						try {
							chatClient.send(photoMessage);
						} catch (ChatException e) {
							Log.e("episode", "GroupChatF.onTaskFinished:", e);
							// A failed send flags the row for onChatRetryRequested. Because
							// isUploaded is true, that retry resends without uploading again.
							item.flagged = true;
						}
						adapter.notifyDataSetChanged();
						break;
					}
				}
			} else {
				// A failure without a photo_file_path extra leaves every row as it was and only
				// refreshes the list.
				if (event.extras != null && event.extras.containsKey("photo_file_path")) {
					String filePath = event.extras.getString("photo_file_path");
					for (PhotoItem item : uploadingPhotos) {
						if (((PhotoRequest) item.uploadTask.content).filename.equals(filePath)) {
							item.pending = false;
							item.flagged = true;
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		} else if (event.taskType == TaskType.TASK_CHAT_READ_CHAT) {
			if (event.isSuccess()) {
				MessageList result = (MessageList) event.result;
				// Change notifications are off while rows are inserted one by one, then sent once
				// below.
				adapter.setNotifyOnChange(false);
				ArrayList<Response> newMessages = result.messages;
				// Reversing and then inserting each message at index 0 keeps the server's order. A
				// page [a, b, c] becomes [c, b, a], and the inserts build [a, b, c] above the
				// existing rows.
				Collections.reverse(newMessages);
				ArrayList<ChatMessage> insertMessages = new ArrayList<>();
				for (Response m : newMessages) {
					// Senders the client does not know are rebuilt from the response: targeted
					// responses generate their member, board responses supply user id and name,
					// and other responses keep an empty Member.
					Member member = chatClient.getMember(m.getTargetMemberId());
					if (member == null) {
						member = new Member();
						if (m instanceof TargetedResponse) {
							member = ((TargetedResponse) m).generateTargetMember();
						} else if (m instanceof BoardResponse) {
							BoardResponse br = (BoardResponse) m;
							member.userId = br.from;
							member.name = br.name;
						}
					}
					m.member = member;
					FeedItem item = ItemFactory.fromResponse(m);
					adapter.insertMessage(item, 0);
					insertMessages.add(new ChatMessage(item));
				}
				DbManager.insertChatMessages(groupId, insertMessages);

				// A page of 50 or more messages keeps the loading header; a shorter page removes
				// it.
				boolean canLoadMore = newMessages.size() >= 50;
				if (!canLoadMore) {
					chatList.removeHeaderView(retryView);
				}
				adapter.notifyDataSetChanged();
				// Selects position newMessages.size() - 2 at the current top offset of the first
				// visible child, so the view stays near the rows that were on screen before the
				// insert.
				chatList.setSelectionFromTop(newMessages.size() - 2, chatList.getChildAt(0).getTop());
				chatList.post(new ResetLoadingRunnable(this));
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
				// After a failure the header shows its retry state, and loadingHistory is cleared
				// so a later attempt can start.
				retryView.setOk(false);
				loadingHistory.set(false);
				if (pendingTarget != null) {
					handler.sendMessage(Message.obtain(handler, 3, pendingTarget));
				}
			}
		}
	}

	private void onTaskPrepare(@Observes TaskStartedEvent event) {
		if (event.taskType == TaskType.TASK_CHAT_READ_CHAT) {
			itemCountBeforeLoad = adapter.getItemCount();
		}
	}

	private void onViewSizeChanged(@Observes RangeEvent event) {
		if (chatList != null) {
			// Posted to the list so the scroll runs after the list has been laid out at its new
			// size.
			chatList.post(new ScrollToBottomTask(this));
		}
	}

	private void onWindowFocusHasChanged(@Observes FlagEvent event) {
		if (event.enabled) {
			startChatThread();
			updateSendButton();
		}
	}

	final void updateSendButton() {
		boolean canSend = false;
		if (chatClient != null) {
			// The button is enabled only when the client reports authentication, and reaching that
			// state also resets the reconnect delay to 1000 ms.
			canSend = chatClient.isAuthenticated();
		}
		sendButton.setEnabled(canSend);
		if (canSend) {
			retryDelay = 1000;
		}
	}

	/**
	 * load history from database
	 */
	private void loadHistoryFromDB() {
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "GroupChatF.loadHistoryFromDB:");
		}
		new LoadMessagesTask(this).execute();
	}

	final void stopChatClient() {
		// Acts only while the thread is alive. The client object is kept, so startChatThread can
		// run it again.
		if (clientThread != null && clientThread.isAlive()) {
			chatClient.finish();
			clientThread = null;
		}
	}

	@Override
	protected void setupViews() {
		// Sets the button for the current client state, tears down any running client, starts a
		// new one, then shows whichever view is visible.
		updateSendButton();

		stopChatClient();
		this.startChatThread();
		this.transitionFrom(mainView);
	}

	@Override
	public BaseActivity getMainActivity() {
		return getGroupMain();
	}

	@Override
	public ImageLoader getImageLoader() {
		return chatSettings;
	}

	protected void showAttachDialog() {
		if (!isRemoving()) {
			PhotoAddDialogFragment photoAddDialogFragment = PhotoAddDialogFragment.newInstance(true);
			photoAddDialogFragment.show(getFragmentManager().beginTransaction(), "frag_diag");
		}
	}

	protected void startChatThread() {
		Log.d("episode", "GroupChatF.startNewChatThreadIfNotRunning:");
		// No start while the fragment is being removed, is detached or is inactive; onResume sets
		// active before calling here.
		if (isRemoving() || isDetached() || !active) {
			if (Log.isLoggable("episode", Log.DEBUG)) {
				Log.d("episode", "GroupChatF.startNewChatThreadIfNotRunning: not start chat client. detatch or removing or not visible");
			}
			return;
		} else {
			active = true;
		}
		// A new thread is needed when there is none, it has ended or the client is finished. It is
		// also needed when the client is neither connected nor connecting.
		boolean needStartNewThread = clientThread == null || !clientThread.isAlive() || chatClient.state == ChatState.FINISHED;
		if (!needStartNewThread) {
			needStartNewThread = !chatClient.isConnected() && chatClient.state != ChatState.CONNECTING;
		}
		if (needStartNewThread) {
			Log.d("episode", "GroupChatF.startNewChatThreadIfNotRunning: start new clientThread");
			chatClient.finish();
			// The restarted client resumes from the newest timestamp the adapter holds.
			chatClient.setSince(adapter.newestTimestamp);
			clientThread = new Thread(chatClient);
			clientThread.start();
		}
	}

	public CropOptions createPhotoOptions() {
		return new CropOptions(false, -1, -1, com.droid4you.util.cropimage.j.CHAT);
	}

	public GroupMain getGroupMain() {
		return (GroupMain) super.getMainActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final ServerEnvironment serverEnvironment = EpisodeApplication.settings.getEnvironment();
		// The client authenticates with the stored device id and the current group id, and hands
		// incoming messages to handler through MessageDispatcher.
		chatClient = new ChatClient(serverEnvironment.host, serverEnvironment.port, new AuthRequest(AppPrefs.getStringPref(getActivity(), "ep_device_id"), ((GroupMain) getActivity()).getCurrentGroup().getId()), new MessageDispatcher(handler));
		groupId = getGroupMain().getCurrentGroup().getId();
		adapter = new ChatAdapter(getActivity(), chatSettings);
		adapter.setHasMore(false);
		// Seeded from the database edge, so the first startChatThread passes the newest stored
		// timestamp to setSince.
		adapter.newestTimestamp = DbManager.getEdgeTimestamp(groupId, true);

		retryView = new AutoLoadingView(getActivity());
		retryView.setOk(true);
		retryView.setRetryClickLister(new ConfirmClickListener(this));
		// The header is added before setAdapter, which older ListView versions require.
		chatList.addHeaderView(retryView);
		chatList.setOnScrollListener(new ScrollLoadListener(this, this));
		chatList.setAdapter(adapter);
		loadHistoryFromDB();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1049 is the request code onPhotoOptionSelected passes to PostPhotoActivity. The result
		// extras give the chosen file path and whether to also post the photo to the board.
		if (requestCode == 1049) {
			if (resultCode == Activity.RESULT_OK) {
				String photoPath = data.getStringExtra("photo_file_path");
				boolean photoToBoard = data.getBooleanExtra("chat_photo_to_board", false);
				sendPhoto(photoPath, photoToBoard);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.google.android.a.a.a.a_2.a().a("/chat");
		handler = new Handler(new ChatHandlerCallback(this));
		chatSettings = getGroupMain().getImageLoader();
		if (savedInstanceState != null) {
			// Restores, through an unchecked cast, the list onSaveInstanceState stored under
			// "uploading_photos".
			uploadingPhotos = (ArrayList<PhotoItem>) savedInstanceState.getSerializable("uploading_photos");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_group_chat, container, false);
	}

	@Override
	public void onDestroy() {
		if (chatClient != null) {
			chatClient.reset();
			chatClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Once active is false, scheduleReconnect and ReconnectTask no longer act, and the pending
		// reconnect is removed from the handler.
		active = false;
		if (reconnectTask != null) {
			EpisodeApplication.getMainHandler().removeCallbacks(reconnectTask);
		}
		super.onPause();
		// Clears the history guard so a load can start again after the pause.
		loadingHistory.set(false);
	}

	protected void onPhotoOptionSelected(@Observes PhotoEvent event) {
		if (isVisible()) {
			// Ignored unless the fragment is visible. CAMERA passes true and LIBRARY false to
			// PostPhotoActivity, both with request code 1049.
			switch (event.source) {
				case CAMERA:
					PostPhotoActivity.start(this, 1049, createPhotoOptions(), true);
					break;
				case LIBRARY:
					PostPhotoActivity.start(this, 1049, createPhotoOptions(), false);
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Log.isLoggable("episode", Log.DEBUG)) {
			Log.d("episode", "GroupChatF.onResume:");
		}
		active = true;
		if (getView().hasWindowFocus()) {//will be triggered by receiving "windowFocusChanged=true" if not this case
			startChatThread();
			updateSendButton();
		}

		// The image loader may still be missing from onCreate, so it is fetched again here and
		// given to the adapter.
		if (chatSettings == null) {
			chatSettings = getGroupMain().getImageLoader();
			adapter.sender = chatSettings;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("uploading_photos", uploadingPhotos);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The connection lives only while the fragment is started; onResume or a window-focus
		// event starts it again.
		stopChatClient();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UiUtil.moveCursorToEndOnFocus(chatInput);
		sendButton.setOnClickListener(new SendClickListener(this));
		errorView.setVisibility(View.GONE);
		// The error view starts hidden, and its retry button reruns setupViews.
		errorView.findViewById(R.id.error_retry_btn).setOnClickListener(new RetryClickListener(this));
		photoButton.setOnClickListener(new AttachClickListener(this));
		chatList.setDivider(null);
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		shoutButton.setOnClickListener(new ToggleSelectListener(this));
	}

}
