/*
 * Reads the user's groups through GroupFeedApi, writes them to DbManager and then returns the
 * whole GroupListResult as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.model2.GroupListResult;

public class GroupListTask extends BaseTask {

	public GroupListTask(Context context) {
		super(context, TaskType.TASK_GROUP_LIST);
	}

	protected GroupListResult loadGroups() {
		GroupListResult result = GroupFeedApi.readMyGroups();
		// The cache write happens before the return. If readMyGroups throws, DbManager is not
		// touched.
		DbManager.setGroups(result.getGroups());
		return result;
	}

	@Override
	protected Object runTask() {
		return loadGroups();
	}

}
