/*
 * Deletes the current account on the server, then signs out locally.
 */
package com.dorviro.ep.task.profile;

import android.content.Context;

import com.dorviro.ep.api.AccountApi;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.task.BaseTask;
import com.dorviro.ep.task.TaskType;

public class DeleteUserTask extends BaseTask<Void> {
  public DeleteUserTask(Context context) {
    super(context, TaskType.TASK_ACCOUNT_DELETE_USER);
  }

  protected Void deleteUser() {
    // If this throws, logout is never reached and the local data stays.
    AccountApi.deleteUser();
    AppSession.logout(getContext());
    return null;
  }

  @Override
  protected Void runTask() {
    return deleteUser();
  }
}
