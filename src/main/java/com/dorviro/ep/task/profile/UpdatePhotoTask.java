/*
 * Sets or deletes a profile photo on the server, and returns the photo the server sends back.
 */
package com.dorviro.ep.task.profile;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.Photo;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class UpdatePhotoTask extends BaseTask<Photo> {
	private PhotoAction action;
	private String photoId;
	
	public UpdatePhotoTask(Context context, String photoId, PhotoAction action) {
		// DELETE maps to the delete task type; SELECT maps to the set type.
		super(context, action == PhotoAction.DELETE ?
				 TaskType.TASK_PROFILE_PHOTO_UPDATE_DELETE : TaskType.TASK_PROFILE_PHOTO_UPDATE_SET);
		this.photoId = photoId;
		this.action = action;
	}
	
	protected Photo updatePhoto() {
		// The enum name, "DELETE" or "SELECT", is sent as the action.
		return ProfileApi.updateProfilePhoto(photoId, action.name());
	}

	@Override
	protected Photo runTask() {
		return updatePhoto();
	}
}
