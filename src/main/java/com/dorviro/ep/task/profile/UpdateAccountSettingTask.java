/*
 * Sends the user's account settings to the server and returns the same settings object.
 */
package com.dorviro.ep.task.profile;

import android.content.Context;

import com.dorviro.ep.api.ProfileApi;
import com.dorviro.ep.model2.UserAccount;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;
import com.dorviro.util.CommonUtil;

public class UpdateAccountSettingTask extends BaseTask<UserAccount> {
  private UserAccount settings;

  public UpdateAccountSettingTask(Context context, UserAccount settings) {
    super(context, TaskType.TASK_ACCOUNT_SETTING_UPDATE);
    this.settings = settings;
  }

  protected UserAccount updateAccountSettings() {
    ProfileApi.updateAccountSetting(settings);

    // A blank phone number after the update clears the local contact database.
    boolean phoneBlank = CommonUtil.isBlank(settings.getPhoneNumber());
    if (phoneBlank)
      DbManager.resetContactDb();

    return settings;
  }

  @Override
  protected UserAccount runTask() {
    return updateAccountSettings();
  }
}
