/*
 * Sends friend invitations from an inviter, with a source and a message, and returns the server's
 * InviteInfo with the invited ids filled in. A failure first updates the stored Facebook flags
 * through handleRestError and then propagates to BaseTask. On success a group list reload is
 * requested before the usual completion events.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.FriendApi;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.model.InviteInfo;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.util.CommonUtil;

public class FriendInviteTask extends BaseTask<InviteInfo>
{
	private String inviterId;
	private String[] friendIds;
	private InviteSource source;
	private String message;
	
	public FriendInviteTask(Context context, String inviterId,
			String[] friendIds, InviteSource source, String message)
	{
		super(context, TaskType.TASK_FRIEND_INVITE_FRIEND);
		this.inviterId = inviterId;
		this.friendIds = friendIds;
		this.source = source;
		this.message = message;
	}

	@Override
	protected InviteInfo runTask()
	{
		return inviteFriends();
	}
	
	protected InviteInfo inviteFriends()
	{
		try
		{
			InviteInfo inviteInfo = FriendApi.inviteFriends(inviterId, friendIds, source, message);
			// The ids that were sent are copied onto the result, so listeners know who was
			// invited.
			inviteInfo.invitedIds = friendIds;
			return inviteInfo;
		}
		catch(Throwable e)
		{
			handleRestError(e);
			throw e;
		}
	}
	
	@Override
	protected void onSuccess(InviteInfo result)
	{
		onInviteSuccess(result);
	}
	
	protected void onInviteSuccess(InviteInfo result)
	{
		// The reload is requested only for friend-sourced invites that have a non-blank inviter
		// id.
		if(source == InviteSource.FRIEND && !CommonUtil.isBlank(inviterId))
		{
			PendingNavigation.requestGroupListReload();
		}
		super.onSuccess(result);
	}
}
