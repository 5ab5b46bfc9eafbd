/*
 * Runs the group list screen and its navigation. On resume it clears the rows and then does one of
 * three things: opens the tutorial, processes a pending group invite, or starts a GroupListTask.
 * Task events arriving through the event bus refill the adapter, update the main tab's new flag
 * and notice state, and may open a promo page or an update prompt. When the list is empty, a
 * welcome pager offers preset group names for creating a first group. Row taps arrive as TabEvents
 * and open the chosen group section; the navigating flag blocks a second launch until the next
 * onResume.
 */
package com.dorviro.ep.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.TutorialPage;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.EpisodeWeb;
import com.dorviro.ep.activity.Gateway;
import com.dorviro.ep.activity.TutorialActivity;
import com.dorviro.ep.activity.group.CreateGroup;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.activity.group.GroupMemberList;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.model2.GroupListResult;
import com.dorviro.ep.task.GroupListTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.GroupInviteProcessTask;
import com.dorviro.ep.ui.TutorialAdapter;
import com.dorviro.ep.ui.event.ActionEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.IndexEvent;
import com.dorviro.ep.ui.event.Tab;
import com.dorviro.ep.ui.event.TabEvent;
import com.dorviro.util.CommonUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Random;

import roboguice.event.EventManager;
import roboguice.event.Observes;

public class GroupListFragment extends BaseListFragment {
	/**
	 * Preset welcome names, indexed from zero while welcome pages and action ids count from one,
	 * so page or id n maps to entry n-1.
	 */
	static final int[] welcomeTexts = new int[] {
			R.string.value_group_welcome_1, R.string.value_group_welcome_2,
			R.string.value_group_welcome_3, R.string.value_group_welcome_4 };

	@Inject
	private EventManager evManager;
	/**
	 * Set in onStart from a one-time preference flag and read in onResume, which runs after
	 * onStart, so the tutorial opens at most once per consumed flag.
	 */
	boolean showTutorial = false;
	private GroupListAdapter groupAdapter = null;
	
	/**
	 * Set when an activity is launched and reset in onResume, so rapid double taps start only one
	 * activity.
	 */
	private boolean navigating = false;

	public GroupListFragment() {
		super();
		setHasOptionsMenu(true);
	}

	private void openGroupSection(Group group, Tab target) {
		// When this group is the only flagged one, opening it clears the main tab's new mark.
		if (isSoleNewFlagged(group)) {
				getGateway().onMainTabNewStatusChanged(new IndexEvent(0, false));
			}
		
		// A null target means the main section, so the group's own saved target is kept; chat and
		// board are stored by id before GroupMain starts.
		if (target == null) {
			group.saveTargetFragment();
		} else if (target == Tab.CHAT) {
			DbManager.setTarget(group.getId(), "chat");
		} else if (target == Tab.BOARD) {
			DbManager.setTarget(group.getId(), "board");
		}

		Intent nextActivity = GroupMain.createIntent(getActivity(),
				group.getId(), group.getGroupName()).putExtra("group", group);
		startActivity(nextActivity);

	}

	void createGroup(String defaultName, boolean forTutorial) {
		if (!navigating) {
			navigating = true;
			int o = new Random().nextInt(5);
			String name = defaultName;
			// The random index lies in 0..4, so the default name array needs at least five
			// entries.
			if (name == null)
				name = getResources().getStringArray(R.array.default_group_names)[o];
			startActivity(new Intent(getActivity(), CreateGroup.class).putExtra(
					"group_name", name).putExtra("group_create_skip_guide", forTutorial));
		}
	}

	private boolean isSoleNewFlagged(Group group) {
		// Returns true only when exactly one id is flagged and that id is this group's; with zero
		// or several flagged ids it returns false.
		return groupAdapter.newFlagTargetIds.size() == 1 ? groupAdapter.newFlagTargetIds
				.get(0).equals(group.getId()) : false;
	}

	private void loadGroups() {
		// Skipped when the fragment is detached, since the task needs an activity.
		if (getActivity() != null)
			new GroupListTask(getActivity()).execute();
	}

	private void showWelcomePager() {
		ViewPager pager = (ViewPager) getView().findViewById(
				R.id.group_empty_pager);
		pager.setAdapter(new TutorialAdapter(true));

		Button welcomeButton = (Button) getView()
				.findViewById(R.id.welcome_btn);
		welcomeButton.setOnClickListener(new WelcomeClickListener(this, welcomeButton));
		welcomeButton.setText(R.string.label_btn_welcome_group);
		// Page 0 is the intro, so the button starts hidden and tagged with the first name;
		// WelcomePageListener updates the tag and visibility as pages change.
		welcomeButton.setTag(getString(welcomeTexts[0]));

		CirclePageIndicator indicator = (CirclePageIndicator) getView()
				.findViewById(R.id.page_indicator);
		indicator.setStrokeWidth(0);
		indicator.setPageColor(getResources().getColor(R.color.ep_text_grey));
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new WelcomePageListener(this, welcomeButton));

		pager.setCurrentItem(0);
		welcomeButton.setVisibility(View.INVISIBLE);

	}

	private boolean openPromo() {
		Context appContext = EpisodeApplication.getAppContext();
		String promoUrl = AppPrefs.getStringPref(appContext, "promo_url");
		String promoId = AppPrefs.getStringPref(appContext, "promo_id");
		if (!CommonUtil.isBlank(promoUrl)) {
			startActivity(EpisodeWeb.createNewsIntent(getActivity(), promoUrl,
					promoId));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getScreenName() {
		// Null until onActivityCreated builds the adapter; an empty list is reported as the
		// tutorial screen.
		return this.groupAdapter == null ? null : (this.groupAdapter.isEmpty() ? "/signup_tutorial"
				: "/group");
	}

	/**
	 * Marks the group's board icon as new and redraws the list; it does nothing when the group is
	 * not loaded.
	 */
	public void markBoardNew(String targetId) {
		if (groupAdapter != null) {
			GroupCover archive = groupAdapter.findItemById(targetId);
			if (archive != null) {
				archive.group.setHasNewBoardItem(true);
				groupAdapter.notifyDataSetChanged();
			}
		}
	}

	public void markChatNew(String targetId) {
		if (groupAdapter != null) {
			GroupCover archive = groupAdapter.findItemById(targetId);
			if (archive != null) {
				archive.group.setHasNewChat(true);
				groupAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void showLoading() {
		loadGroups();
	}

	@Override
	public int getLayoutId() {
		return R.layout.f_group_list;
	}

	@Override
	public BaseActivity hideAll() {
		return getGateway();
	}
	
	public Gateway getGateway() {
		return (Gateway) super.hideAll();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		groupAdapter = new GroupListAdapter(getActivity());
		setListAdapter(groupAdapter);
		getListView().setOnScrollListener(
				new FeedScrollListener(getGateway()));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.f_group_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean actionOk;
		switch (item.getItemId()) {
		case R.id.menu_create_group:
			createGroup(null, false);
			actionOk = true;
			break;

		default:
			actionOk = super.onOptionsItemSelected(item);
			break;
		}
		return actionOk;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped while the activity is finishing, so no task starts for a closing screen.
		if (!getActivity().isFinishing()) {
			setListShown(false);
			// Rows are emptied before any reload, so stale groups never show while the task runs.
			groupAdapter.clear();
			groupAdapter.imageLoader = getGateway().getImageLoader();
			navigating = false;
			if (showTutorial) {
				startActivity(TutorialActivity.createIntent(getActivity(),
						TutorialPage.GROUP_LIST));
				showTutorial = false;
			} else {
				String groupInviteId = AppPrefs.getGroupInviteId(getActivity());
				// A stored invite id is processed first; the task-finished and forbidden handlers
				// clear it and then load the groups.
				if (groupInviteId == null) {
					loadGroups();
				} else {
					new GroupInviteProcessTask(getActivity(), groupInviteId)
					.execute();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		this.showTutorial = AppPrefs.consumeTutorialFlag(
				EpisodeApplication.getAppContext(), TutorialPage.GROUP_LIST);
	}

	public void onTaskPrepare(@Observes TaskStartedEvent h) {
		if (h.taskType == TaskType.TASK_GROUP_LIST) {
			setListShown(false);
		}
	}

	private void onTaskFinished(@Observes TaskFinishedEvent h) {
		if (h.taskType == TaskType.TASK_GROUP_LIST) {
			if (h.isSuccess()) {
				GroupListResult result = (GroupListResult) h.result;
				ArrayList<Group> groups = result.getGroups();
				// Change notifications are turned off during the refill and sent once afterwards,
				// which avoids one redraw per added group.
				groupAdapter.setNotifyOnChange(false);
				groupAdapter.clear();
				for (Group group : groups) {
					groupAdapter.addGroup(new GroupCover(group));
				}
				groupAdapter.notifyDataSetChanged();
				// Views are touched only while the fragment is attached, because the result can
				// arrive after it leaves.
				if (isAdded()) {
					setListShown(true);
					getListView().setSelection(0);
				}
				
				com.google.android.a.a.a.a_2.a().a(this);
				// Passes the server's new-group state to main tab 0, which can clear or set its
				// mark.
				this.evManager.fire(new IndexEvent(0, result.isGroupNew()));
				Gateway gateway;
				if ((gateway = getGateway()) != null) {
					gateway.hasNewNotice = result.isNoticeNew();
				}
				// A promo page, when configured, takes the place of the update prompt; the update
				// check runs only when no promo opens.
				if (isAdded() && !this.openPromo()) {
					this.checkNewVersion();
				}
			} else {
				// On failure the current content is shown without changing the rows.
				showContent();
			}
		} else if (h.taskType == TaskType.TASK_GROUP_INVITE_PROCESS) {
			// Joined or not, the invite id is used once and the groups are loaded.
			AppPrefs.clearGroupInviteId(getActivity());
			loadGroups();
		}
	}

	/**
	 * A refused invitation is told here and the groups are loaded; the user stays logged in.
	 */
	private void onUserForbidden(@Observes ForbiddenEvent e) {
		if (e.task == TaskType.TASK_GROUP_INVITE_PROCESS) {
			UiHelper.showToastRes(R.string.toast_warn_group_not_auth);
			AppPrefs.clearGroupInviteId(getActivity());
			loadGroups();
		}
	}

	@Override
	public void setListShown(boolean shown) {
		if (shown) {
			// An empty list shows the welcome pager instead; the pager is built the first time and
			// only rewound to page 0 later.
			if (getListAdapter().isEmpty()) {
				ViewPager pager = (ViewPager) getView().findViewById(
						R.id.group_empty_pager);
				if (pager.getAdapter() == null)
					showWelcomePager();
				else
					pager.setCurrentItem(0);
			}
		}

		super.setListShown(shown);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setDivider(null);
		getListView().setSelector(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
	}

	private void checkNewVersion() {
		long lastUpdatePopTime = AppPrefs.getUpdatePopTime();
		long now = System.currentTimeMillis();
		// The window is 3*24*60*60*1000 = 259,200,000 ms, or three days, and still fits in an int.
		// A negative stored time turns the prompt off, and showing the prompt stores the current
		// time.
		if (lastUpdatePopTime >= 0
				&& (now - lastUpdatePopTime > 3 * 24 * 60 * 60 * 1000)) {
			getGateway().showConfirmDialog(R.string.confirm_install_new_version,
					ActionType.ACTION_CONFIRM_INSTALL_NEW_VERSION, null);
			AppPrefs.setUpdatePopTime(now);
		}
	}

	private void onGroupItemSelected(@Observes TabEvent e) {
		// The flag is set before the switch, so every tab kind counts as a launch until the next
		// onResume.
		if (!this.navigating) {
			this.navigating = true;

			Group item = e.item;
			Tab target = null;
			switch (e.tab) {
			case BOARD:
				target = Tab.BOARD;
				this.openGroupSection(item, target);
				break;
			case CHAT:
				target = Tab.CHAT;
				this.openGroupSection(item, target);
				break;
			case MAIN:
				// Target is still null here, which makes openGroupSection keep the group's saved
				// target.
				this.openGroupSection(item, target);
				break;
			case MEMBER:
				this.startActivity(GroupMemberList.createIntent(
						this.getActivity(), item.getId(),
						item.getGroupName(), item.isAmIHost()));
				break;
			}
		}
	}
	
	private void onEpActionRequestedEvent(@Observes ActionEvent e) {
		switch (e.action) {
		case ACTION_CREATE_GROUP:
			// The extra "id" counts from one: an id of "2" gives welcomeTexts[1], the second
			// welcome name.
			int groupNameId = welcomeTexts[
                            Integer.parseInt((String) e.extras.get("id"))
                            - 1];
			this.createGroup(getString(groupNameId), true);
			break;
		}
	}

}
