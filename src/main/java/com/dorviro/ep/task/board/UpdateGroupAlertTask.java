/*
 * Saves a group's alert and alert-sound settings on the server, and returns the sent pair as a
 * two-element array with enabled first. Separate requested values are kept only for the result
 * bundle.
 */
package com.dorviro.ep.task.board;

import android.content.Context;
import android.os.Bundle;

import com.dorviro.ep.api.GroupFeedApi;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class UpdateGroupAlertTask extends BaseTask<boolean[]> {
  private String groupId;

  // Request parameter
  private final boolean alertEnabled;
  private final boolean alertSound;
  
  // Requested parameter (for exception)
  private final boolean requestedEnabled;
  private final boolean requestedSound;
	
	public UpdateGroupAlertTask(Context context, String groupId,
			boolean alertEnabled, boolean alertSound, boolean requestedEnabled, boolean requestedSound) {
		super(context, TaskType.TASK_GROUP_UPDATE_ALERT);
		this.groupId = groupId;
    this.alertEnabled = alertEnabled;
    this.alertSound = alertSound;
    this.requestedEnabled = requestedEnabled;
    this.requestedSound = requestedSound; 
	}
	
	@Override
	protected Bundle createResultBundle(Throwable e) {
		Bundle resultData = new Bundle();
		resultData.putString("group_id", groupId);
	  resultData.putBooleanArray("requested_status", new boolean[] { requestedEnabled, requestedSound });
		return resultData;
	}

	protected boolean[] updateAlert() {
	  GroupFeedApi.updateGroupSetting(groupId, alertEnabled, alertSound);
		// Same order as requested_status: enabled, then sound.
		return new boolean[] { alertEnabled, alertSound };
	}

	@Override
	protected boolean[] runTask() {
		return updateAlert();
	}
}
