package com.dorviro.ep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.friend.BlockList;
import com.dorviro.ep.activity.profile.AccountSetting;
import com.dorviro.ep.activity.profile.ProfileSetting;
import com.dorviro.ep.contacts.ContactsSyncService;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.GcmRegisterManager;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.service.PollingService;
import com.dorviro.ep.task.LogoutTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.IndexEvent;
import com.dorviro.ep.ui.friends.FriendsFragment;
import com.dorviro.ep.ui.profile.GroupListFragment;
import com.dorviro.ep.ui.profile.MemberProfileFragment;
import com.dorviro.ep.ui.view.TabItemView;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.LinkTarget;
import com.dorviro.util.UiUtil;

import roboguice.event.Observes;

/**
 * The home hub. Its action bar tabs hold the groups list (0), the user's own profile (1) and the
 * friends list (2); each tab shows a "new" badge. It opens what PendingNavigation asks for, and its
 * menu leads to the settings screens, the news and about pages, and logout.
 */
public class Gateway extends BaseActivity2 {

	private static final int[] TAB_TITLES = new int[] { R.string.tab_group, R.string.tab_me, R.string.tab_friends };
	private static final String TAB_TAG = "gateway_tab_";
	private static final String SELECTED_TAB_KEY = "selected_tab";

	/**
	 * Set by the groups tab from the group list result; the news menu item shows it.
	 */
	public boolean hasNewNotice = false;

	final Fragment[] tabFragments = new Fragment[TAB_TITLES.length];
	final TabItemView[] tabViews = new TabItemView[TAB_TITLES.length];
	final GatewayReceiver receiver = new GatewayReceiver(this);

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	protected boolean isHomeAsUpEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After recreation the fragment manager already holds the tabs that were opened.
		for (int i = 0; i < tabFragments.length; i++) {
			tabFragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The first tab added is selected, so the hub opens on the groups tab.
		for (int i = 0; i < TAB_TITLES.length; i++) {
			tabViews[i] = new TabItemView(this, TAB_TITLES[i]);
			actionBar.addTab(actionBar.newTab().setCustomView(tabViews[i]).setTabListener(new GatewayTabListener(this, i)));
		}
		if (savedInstanceState != null) {
			actionBar.setSelectedNavigationItem(savedInstanceState.getInt(SELECTED_TAB_KEY, 0));
		}

		// The user is logged in here: the device's push registration is checked and sent on.
		GcmRegisterManager.startRegistrationCheck(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(receiver, GatewayReceiver.createIntentFilter());
		// Shown again after the user was logged out (an account deleted): nothing is loaded.
		if (!AppPrefs.isLoggedIn(getApplicationContext())) {
			AppSession.gotoConnection(this);
			return;
		}
		PendingNavigation.consumeGatewayRequest();
		if (PendingNavigation.consumeEpSyncFlag()) {
			startService(new Intent(getApplicationContext(), ContactsSyncService.class));
		}
		Intent next = PendingNavigation.consumeNavigationIntent(this);
		if (next != null) {
			startActivity(next);
		}
		// Unread counts are polled while the hub shows.
		startService(new Intent(getApplicationContext(), PollingService.class));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(receiver);
		stopService(new Intent(getApplicationContext(), PollingService.class));
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SELECTED_TAB_KEY, getSupportActionBar().getSelectedNavigationIndex());
	}

	/**
	 * Shows the tab at the index, creating its fragment the first time, in the container the
	 * transaction adds to.
	 */
	void showTab(int index, FragmentTransaction ft) {
		if (tabFragments[index] == null) {
			tabFragments[index] = createTabFragment(index);
			ft.add(R.id.base_content, tabFragments[index], TAB_TAG + index);
		} else {
			ft.attach(tabFragments[index]);
		}
		tabViews[index].setTabSelected(true);
	}

	void hideTab(int index, FragmentTransaction ft) {
		if (tabFragments[index] != null) {
			ft.detach(tabFragments[index]);
		}
		tabViews[index].setTabSelected(false);
	}

	private Fragment createTabFragment(int index) {
		switch (index) {
		case 0:
			return new GroupListFragment();
		case 1:
			return MemberProfileFragment.newInstanceForUser(AppPrefs.getStringPref(getApplicationContext(), "ep_my_id"));
		default:
			return new FriendsFragment();
		}
	}

	/**
	 * Shows or clears the "new" badge of a tab. The tabs' fragments fire it as an event or call it.
	 */
	public void onMainTabNewStatusChanged(@Observes IndexEvent event) {
		tabViews[event.index].setNew(event.selected);
	}

	/**
	 * Sends the KakaoTalk invitation to install the app.
	 */
	public void inviteKakaoFriends() {
		Intent intent = CommonUtil.buildLinkIntent(this, getString(R.string.info_kakao_tell_friends),
				new LinkTarget(EpisodeApplication.settings.getStore().storeUrl, "episode://startup", null, null));
		if (intent == null) {
			UiHelper.showToastRes(R.string.toast_api_error);
		} else {
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.menu_profile_setting, 1, R.string.label_menu_profile_setting);
		menu.add(Menu.NONE, R.id.menu_account_setting, 2, R.string.label_menu_account_setting);
		menu.add(Menu.NONE, R.id.menu_alarm_setting, 3, R.string.label_menu_alarm_setting);
		menu.add(Menu.NONE, R.id.menu_episode_news, 4, R.string.label_episode_news);
		menu.add(Menu.NONE, R.id.menu_block_list, 5, R.string.label_menu_block_list);
		menu.add(Menu.NONE, R.id.menu_about, 6, R.string.label_menu_about);
		menu.add(Menu.NONE, R.id.menu_logout, 7, R.string.label_menu_logout);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem news = menu.findItem(R.id.menu_episode_news);
		if (news != null) {
			news.setTitle(hasNewNotice ? getString(R.string.label_episode_news) + " " + getString(R.string.label_episode_news_has_new)
					: getString(R.string.label_episode_news));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_profile_setting:
			startActivity(new Intent(this, ProfileSetting.class));
			return true;
		case R.id.menu_account_setting:
			startActivity(new Intent(this, AccountSetting.class));
			return true;
		case R.id.menu_alarm_setting:
			startActivity(new Intent(this, AlarmSetting.class));
			return true;
		case R.id.menu_episode_news:
			hasNewNotice = false;
			startActivity(EpisodeWeb.createIntent(this, WebMode.EPISODE_NEWS));
			return true;
		case R.id.menu_block_list:
			startActivity(new Intent(this, BlockList.class));
			return true;
		case R.id.menu_about:
			startActivity(EpisodeWeb.createIntent(this, WebMode.ABOUT));
			return true;
		case R.id.menu_logout:
			showConfirmDialog(R.string.confirm_logout, ActionType.ACTION_LOGOUT, null);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * A refused group invitation is told by the group list; the user stays logged in.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		if (event.task != TaskType.TASK_GROUP_INVITE_PROCESS) {
			super.onUserForbidden(event);
		}
	}

	private void onConfirmOk(@Observes ActionWithFlagEvent event) {
		if (!event.flag) {
			return;
		}
		if (event.action == ActionType.ACTION_LOGOUT) {
			new LogoutTask(this).execute();
		} else if (event.action == ActionType.ACTION_CONFIRM_INSTALL_NEW_VERSION) {
			UiUtil.openUrl(EpisodeApplication.settings.getStore().storeUrl, this);
		}
	}

	private void onTaskPrepare(@Observes TaskStartedEvent event) {
		if (event.taskType == TaskType.LOGOUT) {
			showProgress();
		}
	}

	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		if (event.taskType == TaskType.LOGOUT) {
			hideProgress();
			if (event.isSuccess()) {
				AppSession.gotoConnection(this);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
		}
	}
}
