package com.dorviro.ep.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.activity.ShortcutGateway;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.GcmData;
import com.dorviro.ep.model.GroupSettings;
import com.dorviro.ep.model.GroupSpinnerAdapter;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.model2.Board;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.GroupInvitationSettingTask;
import com.dorviro.ep.task.board.GroupLeaveTask;
import com.dorviro.ep.task.board.GroupReadSettingTask;
import com.dorviro.ep.ui.chat.GroupChatFragment;
import com.dorviro.ep.ui.comment.GroupAvatarFactory;
import com.dorviro.ep.ui.comment.GroupBoardFragment;
import com.dorviro.ep.ui.comment.GroupInviteDialog;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.FlagEvent;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.ReloadEvent;
import com.dorviro.util.CommonUtil;

import java.io.File;

import roboguice.event.Observes;

/**
 * The group screen. It shows the group's board or its chat, the one stored by DbManager.setTarget
 * unless a push asked for another through PendingNavigation.setShortcut, and the menu switches
 * between them. The action bar list holds the current group first and the user's other groups after
 * it. The menu also leads to the members, the invitations, a home-screen shortcut and leaving the
 * group; the host can also rename the group, hand the host role over and choose who may invite.
 * Whether the user is the host comes with each board read; the member count and whether anyone may
 * invite come with the group settings, read when the screen opens.
 */
public class GroupMain extends BaseActivity2 implements ActionBar.OnNavigationListener {

	private static final String TARGET_BOARD = "board";
	private static final String TARGET_CHAT = "chat";
	private static final String FRAGMENT_TAG = "group_main_";

	private static final int REQUEST_NAME_SETTING = 1071;
	private static final int REQUEST_HOST_SETTING = 1072;

	/**
	 * Set once the host invite popup has been shown on this screen, so the board asks for it only
	 * once.
	 */
	public boolean invitePopupShown = false;

	/**
	 * "board" or "chat": the page shown.
	 */
	String target = null;

	private Group currentGroup = null;

	private GroupSpinnerAdapter groupAdapter;

	private boolean anyoneAddMembers = false;

	private int memberCount;

	/**
	 * The group goes in as id and name. A caller that holds the Group adds it as the extra "group";
	 * otherwise it is looked up among the cached groups.
	 */
	public static Intent createIntent(Context context, String groupId, String groupName) {
		return new Intent(context, GroupMain.class)
				.putExtra("group_id", groupId)
				.putExtra("group_name", groupName);
	}

	@Override
	public String getScreenName() {
		return null;
	}

	/**
	 * The group from the extra "group", else the cached group with the id, else a group with the id
	 * and name only.
	 */
	public Group getCurrentGroup() {
		if (currentGroup == null) {
			Intent intent = getIntent();
			currentGroup = (Group) intent.getSerializableExtra("group");
			if (currentGroup == null) {
				String groupId = intent.getStringExtra("group_id");
				for (Group g : DbManager.getGroups()) {
					if (g.getId().equals(groupId)) {
						currentGroup = g;
						break;
					}
				}
				if (currentGroup == null) {
					String groupName = intent.getStringExtra("group_name");
					currentGroup = new Group(groupId, groupName != null ? groupName : DbManager.getGroupName(groupId));
				}
			}
		}
		return currentGroup;
	}

	/**
	 * Stores the page shown, so the group opens on it next time.
	 */
	public void saveLastFragment() {
		DbManager.setTarget(getCurrentGroup().getId(), target);
	}

	public void inviteMember(InviteSource source) {
		saveLastFragment();
		Group group = getCurrentGroup();
		startActivity(GroupMemberInvite.createIntent(this, group.getId(), source, group.getGroupName()));
	}

	/**
	 * Its choices come back to the board as a LoginTypeEvent.
	 */
	public void showInvitePopup() {
		invitePopupShown = true;
		GroupInviteDialog.newInstance(getCurrentGroup().getId()).show(getSupportFragmentManager(), "invite_popup");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Restored before super.onCreate, because restored fragments may ask for the group while it
		// runs.
		if (savedInstanceState != null) {
			currentGroup = (Group) savedInstanceState.getSerializable("group");
			target = savedInstanceState.getString("target");
			invitePopupShown = savedInstanceState.getBoolean("invite_popup_shown");
		}
		super.onCreate(savedInstanceState);

		Group group = getCurrentGroup();
		if (!CommonUtil.isBlank(group.getGroupName())) {
			setTitle(group.getGroupName());
		}
		memberCount = group.getMemberCount();
		new GroupReadSettingTask(this, group.getId(), true).execute();

		// After recreation the fragment manager already holds the pages that were opened.
		if (savedInstanceState == null) {
			String shortcutTarget = PendingNavigation.consumeShortcutName(group.getId());
			showTarget(shortcutTarget != null ? shortcutTarget : DbManager.getTarget(group.getId(), TARGET_BOARD));
			// A group just created goes on to the invitations.
			if (PendingNavigation.consumeInviteRequest(group.getId())) {
				inviteMember(InviteSource.FRIEND);
			}
		}

		groupAdapter = new GroupSpinnerAdapter(this);
		groupAdapter.add(group);
		for (Group g : DbManager.getGroups()) {
			if (!g.getId().equals(group.getId())) {
				groupAdapter.add(g);
			}
		}
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(groupAdapter, this);
	}

	/**
	 * The group's notification is cleared while the group shows, as FeedDetail does.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		NotificationHelper.postNotificationAsync(getApplicationContext(), GcmData.generateGroupNotiTag(getCurrentGroup().getId()));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("group", currentGroup);
		outState.putString("target", target);
		outState.putBoolean("invite_popup_shown", invitePopupShown);
	}

	/**
	 * The chat connects once the window has focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		eventManager.fire(new FlagEvent(hasFocus));
	}

	/**
	 * Shows the board or the chat. Each page is created once and detached while the other shows.
	 */
	void showTarget(String newTarget) {
		newTarget = TARGET_CHAT.equals(newTarget) ? TARGET_CHAT : TARGET_BOARD;
		if (newTarget.equals(target)) {
			return;
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (target != null) {
			if (TARGET_CHAT.equals(target)) {
				eventManager.fire(new ReloadEvent());
			}
			Fragment shown = fm.findFragmentByTag(FRAGMENT_TAG + target);
			if (shown != null) {
				ft.detach(shown);
			}
		}
		Fragment next = fm.findFragmentByTag(FRAGMENT_TAG + newTarget);
		if (next == null) {
			next = TARGET_CHAT.equals(newTarget) ? new GroupChatFragment() : new GroupBoardFragment();
			ft.add(R.id.base_content, next, FRAGMENT_TAG + newTarget);
		} else {
			ft.attach(next);
		}
		ft.commit();

		target = newTarget;
		saveLastFragment();
		supportInvalidateOptionsMenu();
	}

	/**
	 * Position 0 is the current group; another position opens that group in its place.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		if (itemPosition > 0) {
			Group group = groupAdapter.getItem(itemPosition);
			saveLastFragment();
			group.saveTargetFragment();
			startActivity(createIntent(this, group.getId(), group.getGroupName()).putExtra("group", group));
			finish();
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (TARGET_CHAT.equals(target)) {
			menu.add(Menu.NONE, R.id.menu_board, 0, R.string.label_menu_group_board)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		} else {
			menu.add(Menu.NONE, R.id.menu_chat, 0, R.string.label_menu_group_chat)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		menu.add(Menu.NONE, R.id.menu_group_invite_member, 2, R.string.label_menu_invite_member);
		menu.add(Menu.NONE, R.id.menu_group_show_member, 3, R.string.label_menu_group_member);
		menu.add(Menu.NONE, R.id.menu_group_shortcut, 4, R.string.label_menu_group_create_shortcut);
		if (getCurrentGroup().isAmIHost()) {
			SubMenu hostMenu = menu.addSubMenu(Menu.NONE, R.id.menu_group_host_more, 5, R.string.label_menu_group_host_more);
			hostMenu.add(Menu.NONE, R.id.menu_group_name_set, 1, R.string.label_menu_group_set_name);
			hostMenu.add(Menu.NONE, R.id.menu_group_host_set, 2, R.string.label_menu_group_set_host);
			hostMenu.add(Menu.NONE, R.id.menu_group_leave_host, 3, R.string.label_menu_group_leave);
			SubMenu schemeMenu = menu.addSubMenu(Menu.NONE, R.id.menu_group_invite_member_scheme, 6,
					R.string.label_menu_invite_member_scheme);
			schemeMenu.add(1, R.id.menu_group_invitie_member_scheme_everyone, 1,
					R.string.label_menu_group_invitie_member_scheme_everyone).setChecked(anyoneAddMembers);
			schemeMenu.add(1, R.id.menu_group_invitie_member_scheme_host_only, 2,
					R.string.label_menu_group_invitie_member_scheme_host_only).setChecked(!anyoneAddMembers);
			schemeMenu.setGroupCheckable(1, true, true);
		} else {
			menu.add(Menu.NONE, R.id.menu_group_leave, 5, R.string.label_menu_group_leave);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Group group = getCurrentGroup();
		switch (item.getItemId()) {
		case R.id.menu_board:
			showTarget(TARGET_BOARD);
			return true;
		case R.id.menu_chat:
			showTarget(TARGET_CHAT);
			return true;
		case R.id.menu_group_invite_member:
			inviteMember(InviteSource.FRIEND);
			return true;
		case R.id.menu_group_show_member:
			saveLastFragment();
			startActivity(GroupMemberList.createIntent(this, group.getId(), group.getGroupName(), group.isAmIHost()));
			return true;
		case R.id.menu_group_shortcut:
			addShortcut(group);
			return true;
		case R.id.menu_group_name_set:
			saveLastFragment();
			startActivityForResult(GroupSetting.createNameIntent(this, group.getId(), group.getGroupName()), REQUEST_NAME_SETTING);
			return true;
		case R.id.menu_group_host_set:
			saveLastFragment();
			startActivityForResult(GroupSetting.createHostIntent(this, group.getId(), group.getGroupName()), REQUEST_HOST_SETTING);
			return true;
		case R.id.menu_group_invitie_member_scheme_everyone:
		case R.id.menu_group_invitie_member_scheme_host_only:
			new GroupInvitationSettingTask(this, group.getId(),
					item.getItemId() == R.id.menu_group_invitie_member_scheme_everyone).execute();
			return true;
		case R.id.menu_group_leave:
		case R.id.menu_group_leave_host:
			confirmLeave(group);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The last member is told that leaving deletes the group. A host with other members must hand
	 * the host role over first.
	 */
	private void confirmLeave(Group group) {
		if (memberCount == 1) {
			showConfirmDialog(R.string.confirm_leave_group_last_person, ActionType.LEAVE_GROUP, null);
		} else if (group.isAmIHost()) {
			UiHelper.showInfoToastRes(R.string.toast_warn_leave_group_host);
		} else {
			showConfirmDialog(R.string.title_confirm_leave_group, ActionType.LEAVE_GROUP, null);
		}
	}

	/**
	 * The icon is the cached cover with the launcher overlay, or the launcher icon when no cover is
	 * cached.
	 */
	private void addShortcut(Group group) {
		Intent intent = ShortcutGateway.createIntent(this, group.getId(), group.getGroupName());
		File cover = group.getCoverPhotoFilePath(this);
		Bitmap seed = (cover != null && cover.exists()) ? BitmapFactory.decodeFile(cover.getAbsolutePath()) : null;
		if (seed != null) {
			CommonUtil.addShortcut(this, intent, GroupAvatarFactory.createGroupIcon(this, seed), group.getGroupName());
		} else {
			CommonUtil.addShortcutWithResource(this, intent, R.drawable.launcher_group, group.getGroupName());
		}
	}

	/**
	 * A new host is no longer shown the host options. After renaming, the group's name is read
	 * again from the server.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_HOST_SETTING) {
			if (resultCode == RESULT_OK) {
				getCurrentGroup().setAmiHost(false);
				supportInvalidateOptionsMenu();
			}
		} else if (requestCode == REQUEST_NAME_SETTING) {
			new GroupReadSettingTask(this, getCurrentGroup().getId(), true).execute();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Refused the group (the user has left it): the user is told and the screen closes.
	 */
	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		UiHelper.showInfoToastRes(R.string.toast_warn_wrong_access);
		finish();
	}

	private void onConfirmOk(@Observes ActionWithFlagEvent event) {
		if (event.flag && event.action == ActionType.LEAVE_GROUP) {
			new GroupLeaveTask(this, getCurrentGroup().getId()).execute();
		}
	}

	private void onTaskPrepare(@Observes TaskStartedEvent event) {
		if (event.taskType == TaskType.TASK_GROUP_LEAVE) {
			showProgress();
		}
	}

	/**
	 * After leaving, the group's cached data is dropped and the group list is reloaded.
	 */
	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		case TASK_GROUP_LEAVE:
			hideProgress();
			if (event.isSuccess()) {
				DbManager.clearGroup(getCurrentGroup().getId());
				PendingNavigation.requestGroupListReload();
				AppSession.gotoGateway(this, null);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_BOARD_FEEDS_ALL:
			if (event.isSuccess()) {
				getCurrentGroup().setAmiHost(((Board) event.result).isHost());
				supportInvalidateOptionsMenu();
			}
			break;
		case TASK_GROUP_INVITATION_SETTING:
			if (event.isSuccess()) {
				anyoneAddMembers = (Boolean) event.result;
				supportInvalidateOptionsMenu();
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_GROUP_READ_SETTING:
			if (event.isSuccess()) {
				GroupSettings settings = (GroupSettings) event.result;
				memberCount = settings.memberCount;
				anyoneAddMembers = settings.anyoneAddMembers;
				supportInvalidateOptionsMenu();
				if (!CommonUtil.isBlank(settings.groupName)) {
					getCurrentGroup().setGroupName(settings.groupName);
					setTitle(settings.groupName);
					groupAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
}
