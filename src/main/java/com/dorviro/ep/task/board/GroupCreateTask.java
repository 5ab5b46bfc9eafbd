/*
 * Creates a group on the server and builds a local Group from the returned id. It records that
 * group in DbManager and AppPrefs and sets the invite flag in PendingNavigation.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

import java.util.HashMap;

public class GroupCreateTask extends BaseTask {
	private String groupName;
	private String description;

	public GroupCreateTask(Context context, String groupName, String description) {
		super(context, TaskType.TASK_GROUP_CREATE);
		this.groupName = groupName;
		this.description = description;
	}

	protected Group createGroup() {
		HashMap result = GroupFeedApi.createGroup(groupName, description);
		// save to db manager
		Group v = new Group(result.get("group_id").toString(), groupName);
		// The order is: cache the group, mark the first create as done, then set the invite flag
		// for the new id. If createGroup throws, none of these steps run.
		DbManager.addGroup(v);
		// save the first create
		AppPrefs.setGroupCreateFirstDone(getContext());
		// put the invite flag
		PendingNavigation.setInviteFlag(v.getId());
		return v;
	}

	@Override
	protected Object runTask() {
		return createGroup();
	}

}
