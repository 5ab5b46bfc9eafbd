/*
 * Reads one feed, optionally with its comments, and syncs the fb state it carries into AppPrefs.
 * It then stamps the requested id on the feed and returns it.
 */
package com.dorviro.ep.task.board;

import android.content.Context;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model2.BoardFeed;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class FeedReadTask extends BaseTask {
	private String feedId;
	private final boolean includeComments;

	public FeedReadTask(Context context, String feedId, boolean includeComments) {
		super(context, TaskType.TASK_BOARD_FEED_READ);
		this.feedId = feedId;
		this.includeComments = includeComments;
	}

	protected BoardFeed loadFeed() {
		BoardFeed result = GroupFeedApi.readFeed(feedId, includeComments, "0");

		// A feed that is not fb-connected clears the stored info. A connected one saves it with
		// the connected, valid and action-permission field flags.
		if (!result.isFbConnected()) {
			AppPrefs.clearFbInfo(getContext());
		} else {
			AppPrefs.saveFbInfo(getContext(), result.toFbInfo(), FbInfo.FB_INFO_FIELD_IS_CONNECTED | FbInfo.FB_INFO_FIELD_IS_VALID | FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION);
		}
		// The id is set after the prefs sync, so the returned feed always carries the feedId this
		// task was built with.
		result.setId(feedId);
		return result;
	}

	@Override
	protected Object runTask() {
		return loadFeed();
	}

}
