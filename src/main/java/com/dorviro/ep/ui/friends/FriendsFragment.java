/*
 * Hosts the friends screen: a pull-to-refresh list with an updated-friends section and a regular
 * section, invite buttons, a search action and a context menu for each row. FriendsReadTask loads
 * the list, and its result reaches onTaskFinished as a RoboGuice event; showFriends then rebuilds
 * the adapter from that result. The newFriendCount field and the ymkNew flag together decide when
 * the main tab's new marker is cleared. onResume either launches the one-shot tutorial flag read
 * in onStart or starts a refresh, so a resume that shows the tutorial skips the load.
 */
package com.dorviro.ep.ui.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.activity.friend.FriendsYMK;
import com.dorviro.ep.activity.friend.TellFriends;
import com.dorviro.ep.activity.profile.MemberProfile;
import com.dorviro.ep.model2.Friend;
import com.dorviro.ep.model2.FriendList;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.task.FriendsReadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.friend.FriendBlockTask;
import com.dorviro.ep.ui.event.IndexEvent;
import com.dorviro.ep.ui.event.TextEvent;
import com.dorviro.ep.ui.event.TitledMessageEvent;
import com.dorviro.ep.ui.profile.HostFragment;
import com.dorviro.ep.ui.view.CompoundPullToRefreshListView;
import com.dorviro.util.KakaoLinkBuilder;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class FriendsFragment extends HostFragment {
	@InjectView(R.id.friend_list)
	CompoundPullToRefreshListView friendList;
	@Inject
	EventManager evManager;

	@InjectView(R.id.invite_tv)
	View inviteView;
	@InjectView(R.id.friends_tell_fb_btn)
	View fbButton;
	@InjectView(R.id.friends_tell_contact_btn)
	View contactButton;
	@InjectView(R.id.friends_tell_kakao_btn)
	View kakaoButton;
	private MenuItem ymkMenuItem;

	private FriendsAdapter adapter;
	/**
	 * Adapter position of the row whose context menu was opened last, with list header rows
	 * already subtracted. It stays -1 until a row menu has been opened.
	 */
	int contextPosition = -1;

	boolean showTutorial = false;

	/**
	 * Mirrors the add-friends menu badge. While it is true, clearNewFriendsBadge does nothing.
	 */
	public boolean ymkNew;

	/**
	 * Size of the updated-friends section from the last load, lowered each time a new friend is
	 * opened. The main tab marker is cleared only when this is zero or below and ymkNew is false.
	 */
	int newFriendCount = 0;

	public FriendsFragment(){
		super();
		// Without this call onCreateOptionsMenu is never called, so the search and add-friends
		// items would not exist.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView lv = friendList.getLv().getRefreshableView();

		adapter = new FriendsAdapter(getActivity(), getImageLoader());
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new FriendItemClickListener(this, getActivity()));
		lv.setOnScrollListener(new FeedScrollListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		int id = item.getItemId();

		// Ids 0 and 1 come from the row menu and ids 2 to 4 from the invite menu;
		// onCreateContextMenu adds both sets.
		if(id < 2){
			// No row has been recorded yet, so the selection is consumed without any action.
			if(contextPosition < 0){
				return true;
			}
			final BaseListItem bitem = adapter.getItem(contextPosition);

			if(id == 0){
				SimpleMember dis = bitem.getItem();
				MemberProfile.startFromFragment(this, dis.getUserId(),
						dis.getName());
			}else if(id == 1){
				// The block result comes back through onTaskFinished, which removes the row by the
				// returned user id.
				new FriendBlockTask(getActivity(),
						bitem.getItem().getUserId(), true).execute();
			}
		}else{
			switch (id) {
			case 2:
				shareFacebook();
				break;
			case 3:
				shareContacts();
				break;
			case 4:
				// Reuses the Kakao button's own click listener, so the menu entry and the button
				// behave the same way.
				kakaoButton.performClick();
				break;
			default:
				break;
			}
		}

		return false;
	}



	@Override
	public String getScreenName() {
		return "/friends";
	}



	protected void shareFacebook() {
		startActivity(TellFriends.createIntent(getActivity(), InviteSource.FACEBOOK));
	}



	protected void shareContacts() {
		startActivity(TellFriends.createIntent(getActivity(), InviteSource.CONTACTS));
	}



	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if(v == friendList.getLv().getRefreshableView()){
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// List position counts the ListView's header views, so they are subtracted to get the
			// adapter position. For example, with one header view a tap on list position 3 gives
			// adapter position 2.
			contextPosition = info.position - friendList.getLv().getRefreshableView().getHeaderViewsCount();
			menu.add(0, 0, 0, R.string.label_ctx_friend_goto_profile);
			menu.add(0, 1, 1, R.string.label_ctx_friend_block);
		}else if(v == inviteView){
			menu.setHeaderTitle(R.string.label_menu_tell_your_friends);
			menu.add(0, 2, 1, R.string.label_friends_fb);
			menu.add(0, 3, 2, R.string.label_friends_contact);

			// The Kakao entry is only offered when KakaoLinkBuilder reports Kakao as available;
			// otherwise id 4 can never be selected.
			if(KakaoLinkBuilder.isKakaoAvailable(getActivity())){
				menu.add(0, 4, 3, R.string.label_friends_kakaotalk);
			}
		}
	}



	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		inflater.inflate(R.menu.f_friends_main, menu);

		MenuItem search = menu.findItem(R.id.menu_search);
		View searchView = search.getActionView();
		// The search item's action view must contain search_et, or the cast or the listener call
		// fails.
		EditText et = (EditText) searchView.findViewById(R.id.search_et);
		et.addTextChangedListener(new FriendSearchWatcher(this, et));

		// Collapsing the search clears the text, which fires FriendSearchWatcher and resets the
		// filter.
		search.setOnActionExpandListener(new SearchExpandListener(this));

		ymkMenuItem = menu.findItem(R.id.menu_add_friends);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.f_friend_list, container, false);
		return v;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = false;
		switch (item.getItemId()) {
		case R.id.menu_add_friends:

			openYmk();

			b = true;
			break;
		default:
			b = super.onOptionsItemSelected(item);
			break;
		}
		return b;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs on every pause, so leaving the screen clears the tab marker once every new friend
		// has been opened and ymkNew is false.
		clearNewFriendsBadge();
		// Null here makes FriendsAdapter.getView skip photo loads while the fragment is paused.
		adapter.imageFetcher = null;
	}



	@Override
	public void onResume() {
		super.onResume();

		// When the activity is finishing, the image loader is not restored and no reload starts.
		if(getActivity().isFinishing()){
			return;
		}

		adapter.imageFetcher = getImageLoader();

		kakaoButton.setVisibility(KakaoLinkBuilder.isKakaoAvailable(getActivity()) ? View.VISIBLE : View.GONE);
		// The tutorial flag is consumed once per onStart, so only the first resume after it shows
		// the tutorial, and that resume skips the refresh.
		if (showTutorial) {
			startActivity(TutorialActivity.createIntent(getActivity(), TutorialPage.FRIEND));
			showTutorial = false;
		} else {		
			refreshFriends(true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Read in onStart because onResume runs after it and needs the flag to choose between the
		// tutorial and a refresh.
		showTutorial = AppPrefs.consumeTutorialFlag(
				EpisodeApplication.getAppContext(), TutorialPage.FRIEND);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This registers the inner ListView, which is the same view onCreateContextMenu compares
		// against to tell row menus from the invite menu.
		registerForContextMenu(friendList.getLv().getRefreshableView());
		friendList.getLv().setOnRefreshListener(new FriendsRefreshListener(this));

		fbButton.setOnClickListener(new FacebookShareClickListener(this));
		contactButton.setOnClickListener(new ContactsShareClickListener(this));
		kakaoButton.setOnClickListener(new KakaoShareClickListener(this));

		registerForContextMenu(inviteView);
		// A plain tap on the invite view opens its context menu, so a long press is not needed to
		// reach the share choices.
		inviteView.setOnClickListener(new OpenContextMenuClickListener(this));

		showLoading();
	}

	protected void filterFriends(String param){
		adapter.getFilter().filter(param);
	}

	private void showFriends(FriendList friends){
		// Change notifications are off while clearing and adding, so the list redraws once at
		// notifyDataSetChanged. For example, with 2 updated and 3 regular friends the rows become
		// U1 with header, U2, F1 with header, F2, F3, and newFriendCount becomes 2.
		adapter.setNotifyOnChange(false);
		adapter.clear();

		if(friends.getUpdatedFriends() != null){
			newFriendCount = friends.getUpdatedFriends().size();

			boolean first = true;
			for(Friend f : friends.getUpdatedFriends()){
				// Marks each Friend object itself as updated, not only the row built from it.
				f.setIsUpdatedFriend(true);
				adapter.add(new FriendListItem(f, true, first));
				first = false;
			}
		}else{
			newFriendCount = 0;
		}

		if(friends.getFriends() != null){
			boolean first = true;
			for(Friend f : friends.getFriends()){
				adapter.add(new FriendListItem(f, false, first));
				first = false;
			}
		}
		adapter.notifyDataSetChanged();
		// Stops the pull-to-refresh indicator whether the load came from a pull or from
		// refreshFriends(true).
		friendList.getLv().onRefreshComplete();
		friendList.showContent();

		setYmkBadge(friends.YMKNew);


		// Sends IndexEvent with the same index that clearNewFriendsBadge sends with false.
		if (friends.friendsNew && evManager != null) {
			evManager.fire(new IndexEvent(2, true));
		}
	}

	public void refreshFriends(boolean progress){
		// FriendsRefreshListener passes false, so a pull-to-refresh does not switch the list to
		// its loading view.
		if(progress && friendList != null){
			friendList.showLoading();
		}
		// When the fragment is detached, getActivity is null and no load starts.
		if(getActivity() != null){	
			new FriendsReadTask(getActivity(), null).execute();
		}
	}

	/**
	 * Any TextEvent triggers a reload with the loading view shown.
	 */
	private void onRetryRequested(@Observes TextEvent event) {
		refreshFriends(true);
	}

	private void onSimpleMemberSelected(@Observes TitledMessageEvent event){
		// Events are ignored while this fragment is not added or not visible, so selections made
		// on another screen do not open a profile or change the count.
		if(!isAdded() || !isVisible()){
			return;
		}
		// Example: with newFriendCount at 2, opening one new friend leaves 1 and the marker stays.
		// Opening the second leaves 0, so the marker clears if ymkNew is false.
		if(event.extras.getBoolean("is_new")){
			newFriendCount --;
		}
		clearNewFriendsBadge();

		MemberProfile.startFromFragment(this, event.title, event.message);
	}
	private void onTaskFinished(@Observes TaskFinishedEvent event){
		switch (event.taskType) {
		case TASK_FRIENDS_READ_FRIENDS:
			if(event.isSuccess()){
				showFriends((FriendList) event.result);
			}else{
				// On a failed load the pull indicator is stopped and the error view replaces the
				// list.
				friendList.getLv().onRefreshComplete();
				friendList.showError();
			}
			break;
		case TASK_FRIEND_BLOCK_UPDATE:
			// Hides the progress that onTaskPrepare showed when the block task started.
			getHostActivity().hideProgress();
			if(event.isSuccess()){
				UiHelper.showToastRes(R.string.toast_friend_block_success);
				// A successful block returns the blocked user's id, which removes that row.
				adapter.removeByUserId((String) event.result);
			}else{
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		default:
			break;
		}
	}
	private void onTaskPrepare(@Observes TaskStartedEvent event){
		switch (event.taskType) {
		case TASK_FRIEND_BLOCK_UPDATE:
			getHostActivity().showProgress();
			break;
		default:
			break;
		}
	}

	/**
	 * The flag is always stored, but the icon changes only when ymkMenuItem already exists.
	 */
	public void setYmkBadge(boolean n) {
		ymkNew = n;
		if(n){
			if (ymkMenuItem != null) {
				ymkMenuItem.setIcon(R.drawable.ab_ymk_new);
			}
		}else{
			if (ymkMenuItem != null) {
				ymkMenuItem.setIcon(R.drawable.ab_ymk);
			}
		}
	}
	private void openYmk() {
		// The badge flag is cleared first so that clearNewFriendsBadge, called next, is not
		// stopped by ymkNew.
		setYmkBadge(false);
		clearNewFriendsBadge();

		Intent i = new Intent(getActivity(), FriendsYMK.class);
		startActivityForResult(i, 1015);
	}

	private void clearNewFriendsBadge() {
		//모두 클리어 되었을 때만
		if(ymkNew || newFriendCount > 0){
			return;
		}
		// The host activity must be a Gateway, or this cast throws.
		if(getHostActivity() != null){
			((Gateway)getHostActivity()).onMainTabNewStatusChanged(new IndexEvent(2, false));
		}
	}
}
