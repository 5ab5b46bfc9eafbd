/*
 * Saves profile settings on the server and returns the server's result.
 */
package com.dorviro.ep.task.profile;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.ProfileSettingResult;
import com.dorviro.ep.model.PresetPhotoRequest;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class UpdateProfileSettingTask extends BaseTask<ProfileSettingResult> {
  private PresetPhotoRequest profileSetting;

  public UpdateProfileSettingTask(Context context, PresetPhotoRequest profileSetting) {
    super(context, TaskType.TASK_PROFILE_UPDATE_PROFILE_SETTING);
    this.profileSetting = profileSetting;
  }

  protected ProfileSettingResult updateProfileSettings() {
    ProfileSettingResult result = ProfileApi.updateProfileSetting(profileSetting);
    // Attaches the sent request to the result, so receivers see both what was asked for and what
    // came back.
    result.setSettingInfo(profileSetting);
    return result;
  }

  @Override
  protected ProfileSettingResult runTask() {
    return updateProfileSettings();
  }
}
