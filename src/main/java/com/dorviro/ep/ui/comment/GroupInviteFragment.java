/*
 * Lists friends who can be invited to a group and sends invitations for the ones the user checks,
 * building on MemberSelectFragment's selection list and adapter. The inherited friendType picks
 * the layouts, the selection cap and the invite path. Loading and inviting run as background tasks
 * whose started and finished events are observed here to toggle the list, the progress indicator
 * and follow-ups such as an SMS for contacts. Facebook invites pass through an app request gated
 * by fbInviteOk, while Kakao invites go through an input dialog whose ActionTargetEvent builds the
 * link.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.group.GroupMemberInvite;
import com.dorviro.ep.model2.PhoneFriends;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model.InviteInfo;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.ep.service.BackRequestData;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.service.RequestType;
import com.dorviro.ep.task.FriendInviteListTask;
import com.dorviro.ep.task.FriendInviteTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.profile.MemberSelectFragment;
import com.dorviro.ep.ui.dialog.InputDialogBuilder;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.KakaoLinkBuilder;
import com.dorviro.util.LinkTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.event.Observes;

/**
 * 집단방 가입대상친구 목록창
 */
public class GroupInviteFragment extends MemberSelectFragment {
	/**
	 * Read from the "group_id" argument in onCreate and used by the click listeners, the Facebook
	 * callback and every task started here.
	 */
	String groupId2;
	ImageButton facebookButton;
	ImageButton kakaoButton;
	ImageButton contactButton;
	/**
	 * Taken from the hosting GroupMemberInvite activity in onActivityCreated and used in the SMS
	 * and Kakao message texts.
	 */
	String groupName;
	
	/**
	 * True until an invite-list load finishes, whether it succeeded or not. onResume reloads only
	 * while it is true.
	 */
	private boolean needsListReload = true;
	/**
	 * Set from the list result's validAccessToken and kept across recreation under
	 * "ok_to_fb_invite"; while it is false, a Facebook invite first asks for permission.
	 */
	private boolean fbInviteOk = false;

	public GroupInviteFragment() {
		setHasOptionsMenu(true);
	}
	
	/**
	 * onCreate reads "group_id" from these arguments, so instances must be created through this
	 * factory.
	 */
	public static GroupInviteFragment newInstance(String groupId, InviteSource friendType) {
		GroupInviteFragment f = new GroupInviteFragment();

        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        
        args.putSerializable("friend_type", friendType);
        
        f.setArguments(args);

        return f;
	}
	
	/**
	 * Called only for the FRIEND source, whose layout holds these buttons. The invite label opens
	 * a context menu offering the same three actions.
	 */
	private void bindButtons(View root) {
		contactButton = (ImageButton)root.findViewById(R.id.friends_tell_contact_btn);
		contactButton.setOnClickListener(new ContactsInviteClickListener(this));
		
		facebookButton = (ImageButton)root.findViewById(R.id.friends_tell_fb_btn);
		facebookButton.setOnClickListener(new FacebookInviteClickListener(this));
		
		kakaoButton = (ImageButton)root.findViewById(R.id.friends_tell_kakao_btn);
		kakaoButton.setOnClickListener(new KakaoInviteClickListener(this));
			TextView b =  (TextView)root.findViewById(R.id.invite_tv);
			registerForContextMenu(b);
			b.setText(R.string.label_group_invite_btns);
			b.setOnClickListener(new ShowContextMenuClickListener(this, b));
	}

	/**
	 * phoneNumbers is the semicolon-joined list from buildSubInfoList; for example, "A;B" becomes
	 * "smsto:A;B". The same body goes under both sms_body and EXTRA_TEXT, so a receiver reading
	 * either key gets it.
	 */
	private void sendSmsInvite(String phoneNumbers) {

		
		Uri uri = Uri.parse("smsto:" + phoneNumbers);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", getString(R.string.info_sms_group_invite, groupName, EpisodeApplication.settings.getEnvironment().inviteUrl));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.info_sms_group_invite, groupName, EpisodeApplication.settings.getEnvironment().inviteUrl));
		startActivity(intent);
	}
	
	/**
	 * Request code 1001 is matched in onActivityResult to continue the Facebook invite after
	 * connecting.
	 */
	private void onConfirmOk(@Observes ActionWithFlagEvent e) {
		if (e.flag && e.action == ActionType.ACTION_CONFIRM_FB_PERMISSION) {
			startActivityForResult(new Intent(getActivity(), FacebookConn.class), 1001);
		}
	}
	
	/**
	 * e.name carries the text entered in the dialog from showKakaoLinkInput. A background
	 * INVITE_FRIENDS_KAKAO request with the group id is queued only when the link intent could be
	 * built; otherwise an API error toast is shown and nothing is sent.
	 */
	private void onInputDone(@Observes ActionTargetEvent e) {
		if (e.action == ActionType.ACTION_SEND_KAKAO_LINK) {
			Intent i = CommonUtil.buildLinkIntent(getMainActivity(), e.name, 
					new LinkTarget(EpisodeApplication.settings.getStore().storeUrl, "episode://startup/invite_group/" + groupId2, 
							"http://itunes.apple.com/app/id000000000?mt=8", "episode://invite/" + groupId2));
			if (i == null) {
				UiHelper.showToastRes(R.string.toast_api_error);
			} else {
				HashMap<String, String> m = new HashMap<String, String>();
				m.put("group_id", groupId2);
				
				BackRequestService.enqueue(EpisodeApplication.getAppContext(), new BackRequestData(RequestType.INVITE_FRIENDS_KAKAO, m));
				startActivity(i);
			}
		}
	}
	
	/**
	 * Hides the progress indicator that onTaskPrepare showed for the invite task.
	 */
	private void onUserForbidden(@Observes ForbiddenEvent e) {
		if (e.task == TaskType.TASK_FRIEND_INVITE_FRIEND) {
			getMainActivity().hideProgress();
			UiHelper.showToastRes(R.string.toast_error_group_invite_not_host);
		}
	}

	/**
	 * The dialog's result comes back as the ActionTargetEvent handled in onInputDone.
	 */
	final void showKakaoLinkInput() {
		InputDialogBuilder builder = new InputDialogBuilder(getString(R.string.label_kakaolink_input_title), 
				ActionType.ACTION_SEND_KAKAO_LINK, 0, 80);
		builder.singleLine = false;
		builder.defaultValue = getString(R.string.info_kakao_invite_friend_to_group, groupName);
		
		getMainActivity().showInputDialog(builder);
	}

	@Override
	public boolean canSelectMore(int selectedSize) {
		// Only the Facebook source is capped. With 40 selected, 40 < 40 is false, so no more can
		// be added; the other sources have no cap.
		return (friendType != InviteSource.FACEBOOK) || selectedSize < 40;
	}

	@Override
	public String selectionTitle(int selected) {
		if (friendType == InviteSource.FACEBOOK) {
			// Shows the count against the same cap, for example 12 of 40.
			return getString(R.string.member_select_selection_title_fb, selected, 40);
		} else {
			return getString(R.string.member_select_selection_title, selected);
		}
	}

	@Override
	protected void showLoading() {
		// Loading here means refetching the invite list, which also drops the current selection.
		reloadInviteList();
	}

	@Override
	public int getLayoutId() {
		return friendType == InviteSource.FRIEND ? R.layout.f_group_invite_ep_member : R.layout.f_list_member_select;
	}

	@Override
	public int getMenuCheck() {
		return R.string.label_menu_selection_invite;
	}
	
	/**
	 * Sends an app request to the selected users' ids using the stored Facebook info. The invite
	 * task itself is started by FacebookRequestCallback once the request returns data.
	 */
	private void inviteFacebookFriends() {
		FbInfo fbi = AppPrefs.getFbInfo(getActivity());
		ArrayList<String> tos = new ArrayList<String>();
		for (BaseListItem i : selectedIds) {
			tos.add(i.getItem().getUserId());
		}
		UiHelper.sendAppRequest(getActivity(), fbi, 
				tos,
				new FacebookRequestCallback(this));
	}

	private void inviteSelectedFriends() {
		ArrayList<String> tos = new ArrayList<String>();
		for (BaseListItem i : selectedIds) {
			tos.add(i.getItem().getUserId());
		}
		// Passes null for the last argument, where the Facebook path passes the app request's
		// "request" value.
		new FriendInviteTask(getActivity(), groupId2, tos.toArray(new String[0]), friendType, null).execute();
	}

	@Override
	public void onAddFriendsSelected() {
		
		// A source not listed in this switch does nothing.
		switch (friendType) {
		case FACEBOOK:
			if (fbInviteOk) {
				inviteFacebookFriends();
			} else {
				// The invite continues through onConfirmOk and then onActivityResult once Facebook
				// is connected.
				UiHelper.createFbPermissionDialog(getActivity(), R.string.confirm_request_fb_conn).show(getFragmentManager(), "frag_diag");
			}
			break;
		case FRIEND:
		case CONTACTS:
			inviteSelectedFriends();
			break;
		}
	}
	
	/**
	 * Clears the superclass selection, the selected items and the ListView checks so that stale
	 * picks are not invited after a reload; the adapter itself is emptied in onTaskPrepare when
	 * the task starts.
	 */
	private void reloadInviteList() {
		clearSelection();
		selectedIds.clear();
		getListView().clearChoices();
		
		new FriendInviteListTask(getActivity(), groupId2, friendType, null).execute();
	}

	@Override
	public void onSelectionLimitReached() {
		UiHelper.showInfoToastRes(R.string.warn_fb_app_req_exceed);
	}

	@Override
	public int getItemLayoutId() {
		return friendType == InviteSource.CONTACTS ? R.layout.v_simple_member_cb_item_two_line_no_photo : R.layout.v_simple_member_cb_item;
	}

	/**
	 * Joins each selected item's sub info with semicolons, so items A and B give "A;B". The
	 * trailing separator is cut off, and an empty selection returns null.
	 */
	private String buildSubInfoList() {
		StringBuffer b = new StringBuffer();
		for (BaseListItem i : selectedIds) {
			b.append(i.getSubInfo()).append(";");
		}
		
		return b.length() > 0 ? b.substring(0, b.length() - 1) : null;
	}
	
	/**
	 * ev.result must be a PhoneFriends. Change notifications are off while items are added, so the
	 * list redraws once at notifyDataSetChanged. Contacts items also get the user id as a third
	 * constructor argument.
	 */
	private void setFriendsInfo(TaskFinishedEvent ev) {
		PhoneFriends pf = (PhoneFriends)ev.result;
		List<SimpleMember> l = pf.friends;
		
		adapter.setNotifyOnChange(false);
		boolean isFB = friendType == InviteSource.FACEBOOK;
		fbInviteOk = pf.validAccessToken;
				
		if (friendType != InviteSource.CONTACTS) {
			for (SimpleMember m : l) {
				adapter.add(new BaseListItem(m, isFB));
			}
		} else {
			for (SimpleMember m : l) {
				adapter.add(new BaseListItem(m, isFB, m.getUserId()));
			}
		}
		
		adapter.notifyDataSetChanged();
		setListShown(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		needsListReload = true;
		// The cast requires the host activity to be a GroupMemberInvite.
		groupName = ((GroupMemberInvite)getActivity()).getGroupName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK return from FacebookConn, with stored Facebook info now valid, continues the
		// invite; every other result goes to the superclass.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK
				&& AppPrefs.getFbInfo(getActivity()).isValid) {
			inviteFacebookFriends();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Ids 2, 3 and 4 match the items added in onCreateContextMenu and replay the matching
		// button click, so the menu and the buttons share one path.
		switch (item.getItemId()) {
		case 2: 
			facebookButton.performClick();
			break;
		case 3:
			contactButton.performClick();
			break;
		case 4:
			kakaoButton.performClick();
			break;
		}
		
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		groupId2 = getArguments().getString("group_id");
    	// Restores the Facebook flag. needsListReload is not saved; onActivityCreated sets it to
    	// true, so the list reloads on resume.
    	if (savedInstanceState != null) {
    		fbInviteOk = savedInstanceState.getBoolean("ok_to_fb_invite");
    	}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.label_group_invite_btns);
		menu.add(Menu.NONE, 2, 1, R.string.label_friends_fb);
		menu.add(Menu.NONE, 3, 2, R.string.label_friends_contact);
		// Item 4 is added only when Kakao is available, matching the Kakao button's visibility in
		// onResume.
		if (KakaoLinkBuilder.isKakaoAvailable(getActivity())) {
			menu.add(Menu.NONE, 4, 3, R.string.label_friends_kakaotalk);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// kakaoButton is bound only for the FRIEND source, so it is null for the other sources.
		if (kakaoButton != null) {
			kakaoButton.setVisibility(KakaoLinkBuilder.isKakaoAvailable(getActivity()) ? View.VISIBLE : View.GONE);
		}
    	
		if (needsListReload) {
			reloadInviteList();
		}
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ok_to_fb_invite", fbInviteOk);
	}

	/**
	 * Handles the list load and the invite task, both of which are started by this fragment.
	 */
	public void onTaskFinished(@Observes TaskFinishedEvent ev) {
		switch (ev.taskType) {
		case TASK_FRIEND_READ_INVITE_LIST:
			if (ev.isSuccess()) {
				setFriendsInfo(ev);
			} else {
				showContent();
			}
			// Cleared after a failure too, so a failed load is not retried on later resumes.
			needsListReload = false;
			break;
			
		case TASK_FRIEND_INVITE_FRIEND:
			getMainActivity().hideProgress();
			
			if (ev.isSuccess()) {
				UiHelper.showErrorToastRes(R.string.taost_invite_friend_to_group_success);
				PendingNavigation.requestGroupListReload();
				InviteInfo ii = (InviteInfo)ev.result;
				// A missing id array is treated as empty, so the removal loop is skipped.
				String[] invitedIds = ii.invitedIds == null ? new String[0] : ii.invitedIds;
				
				for (String s : invitedIds) {
					// Invited users are taken off the list so they can't be picked again.
					adapter.removeByUserId(s);
				}
				
				switch (friendType) {
				case FRIEND:
					// result code telling the caller that friends were invited
					getActivity().setResult(110);
					break;
				case CONTACTS:
					// Runs before clearSelection below, while the selection still holds the
					// recipients' sub info.
					sendSmsInvite(buildSubInfoList());
					break;
				}
				
				clearSelection();
				clearSearch();
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			
			break;
		}
		
	}

	public void onTaskPrepare(@Observes TaskStartedEvent ev) {
		switch (ev.taskType) {
		case TASK_FRIEND_READ_INVITE_LIST:
			setListShown(false);
			// The adapter is emptied when loading starts, so setFriendsInfo appends to an empty
			// list.
			adapter.clear();
			break;
		case TASK_FRIEND_INVITE_FRIEND:
			getMainActivity().showProgress();
			break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The invite buttons exist only in the FRIEND layout chosen by getLayoutId.
		if (friendType == InviteSource.FRIEND) {
			bindButtons(view);
		}
	}
	
}
