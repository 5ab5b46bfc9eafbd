/*
 * Posts a comment, identified by status id and carrying its text and author id, and delivers the
 * StatusComment returned by ProfileApi.createStatusWithId as the task result.
 */
package com.dorviro.ep.task;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.StatusComment;

public class StatusCommentTask extends  BaseTask<StatusComment>
{
	private String statusId;
	private String commentText;
	private String authorId;

	public StatusCommentTask(Context context, String statusId, String commentText,
			String authorId)
	{
		super(context, TaskType.TASK_PROFILE_CREATE_STATUS_COMMENT);
		this.statusId = statusId;
		this.commentText = commentText;
		this.authorId = authorId;
	}

	@Override
	protected StatusComment runTask()
	{
		return postComment();
	}
	
	protected StatusComment postComment()
	{
		return ProfileApi.createStatusWithId(statusId, commentText, authorId);
	}
}
