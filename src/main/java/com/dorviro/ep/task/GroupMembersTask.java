/*
 * Reads a group's member list from the server and delivers it as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model2.GroupMemberListResult;

public class GroupMembersTask extends BaseTask<GroupMemberListResult>
{
	private String groupId;
	/**
	 * Passed unchanged to GroupFeedApi.readGroupMembers along with the group id.
	 */
	private boolean includeDetails;
	
	public GroupMembersTask(Context context, String groupId,
			boolean includeDetails)
	{
		super(context, TaskType.TASK_GROUP_MEMBER_LIST);
		this.groupId = groupId;
		this.includeDetails = includeDetails;
	}

	@Override
	protected GroupMemberListResult runTask()
	{
		return readGroupMembers();
	}
	
	protected GroupMemberListResult readGroupMembers()
	{
		return GroupFeedApi.readGroupMembers(groupId, includeDetails);
	}
}
