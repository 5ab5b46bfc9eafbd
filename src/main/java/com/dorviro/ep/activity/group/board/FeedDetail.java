/*
 * Hosts a FeedDetailFragment for one feed post of a group and manages the screen around it. The
 * title comes from the group name extra or saved state. Failing that, it comes from a lookup of
 * cached groups by id, and then from a generic label. Back navigation finishes the screen when it
 * was launched from GroupMain; otherwise it queues the group with PendingNavigation and goes
 * through the gateway. Progress visibility requests are recorded and broadcast as ToggleEvent
 * rather than handled by the action bar.
 */
package com.dorviro.ep.activity.group.board;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorviro.ep.R;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.activity.BaseActivity2;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.GcmData;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.ui.comment.FeedDetailFragment;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.ToggleEvent;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;
import roboguice.inject.InjectExtra;

public class FeedDetail extends BaseActivity2{

	/**
	 * group_name is added only when it is not blank, which is why its injection is optional.
	 * from_group_main is set only when the caller's local class name is exactly
	 * "activity.group.GroupMain", and navigateBack reads it.
	 */
	public static Intent createIntent(Activity context, String feedId, String groupId, boolean amIHost, String groupName, boolean fbLink){
		Intent intent = new Intent(context, FeedDetail.class)
				.putExtra("feed_id", feedId)
				.putExtra("group_id", groupId)
				.putExtra("am_i_host", amIHost)
				.putExtra("fb_link", fbLink);

		if(!CommonUtil.isBlank(groupName)){
			intent.putExtra("group_name", groupName);
		}

		if(context.getLocalClassName().equals("activity.group.GroupMain")){
			intent.putExtra("from_group_main", true);
		}

		return intent;
	}
	
	@InjectExtra("feed_id")
	String feedId;
	
	@InjectExtra("group_id")
	String groupId;
	
	@InjectExtra(value = "group_name", optional = true)
	String groupName;
	
	@InjectExtra("am_i_host")
	boolean amIHost;
	
	@InjectExtra("fb_link")
	boolean fbLink;
	
	/**
	 * Public, and holds the last value passed to setSupportProgressBarIndeterminateVisibility, so
	 * other code can read the current state.
	 */
	public boolean indeterminateVisible = false;
	
	@Override
	public String getScreenName() {
		return null;
	}
	
	@Override
	protected boolean isHomeAsUpEnabled() {
		return true;
	}
	
	@Override
	protected void navigateBack() {
		Intent intent = getIntent();
		if(intent.getBooleanExtra("from_group_main", false)){
			finish();
		}else{
			// The group id is queued before gotoGateway is called, so the gateway has it pending
			// when it starts.
			PendingNavigation.goToGroup(groupId);
			AppSession.gotoGateway(this, null);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment is only created on a fresh start; on recreation the fragment manager
		// restores the existing one, and adding another would duplicate it.
		if(savedInstanceState == null){
			FeedDetailFragment frag = FeedDetailFragment.newInstance(feedId, groupId, amIHost, fbLink);
			addFragment(frag);
		}else{
			// A null groupName means the extra was absent, so the value saved in
			// onSaveInstanceState is used instead.
			if(groupName == null){
				groupName = savedInstanceState.getString("group_name");
			}
		}
		if(CommonUtil.isBlank(groupName)){
			String name = null;
			// Linear scan of the cached groups; the first id match gives the title, and no match
			// falls back to the generic feed-detail label.
			for(Group g : DbManager.getGroups()){
				if(g.getId().equals(groupId)){
					name = g.getGroupName();
					break;
				}
			}
			setTitle(name == null ? getString(R.string.label_activity_feed_detail) : name);
		}else{
			setTitle(groupName);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the notification tag built from this group's id.
		String tag = GcmData.generateGroupNotiTag(groupId);
		NotificationHelper.postNotificationAsync(getApplicationContext(), tag);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved even when null, so a recreated screen can still fall back to the cached-group
		// lookup.
		outState.putString("group_name", groupName);
	}

	@Override
	protected void onUserForbidden(@Observes ForbiddenEvent evt){
		UiHelper.showInfoToastRes(R.string.toast_warn_wrong_access);
		// Shows a wrong-access toast and closes the screen as soon as the user is reported as
		// forbidden.
		finish();
	}
	
	@Override
	public void setSupportProgressBarIndeterminateVisibility(boolean visible) { 
		// Does not call super: the flag is recorded and a ToggleEvent is fired for observers such
		// as the fragment.
		indeterminateVisible = visible;
		eventManager.fire(new ToggleEvent(visible));
	}
	
}
