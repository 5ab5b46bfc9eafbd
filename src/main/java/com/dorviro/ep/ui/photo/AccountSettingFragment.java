/*
 * Shows and edits the signed-in user's account settings: phone number, email, password, Facebook
 * link, location sharing and account deletion. Loading starts an AccountSettingTask, and the
 * results of this and every later task arrive as Roboguice events (TaskStartedEvent,
 * TaskFinishedEvent and the dialog events) that the @Observes methods turn into UI updates. The
 * UserAccount in accountSetting is the shared state. The read result fills it, and each successful
 * update, Facebook connect or disconnect patches it locally; click handlers such as the password
 * and delete ones read it and expect the first read to have finished. Phone editing and some
 * Facebook steps run in separate activities and report back through onActivityResult by request
 * code.
 */
package com.dorviro.ep.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.DisconnFacebook;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.profile.PhoneNumSetting;
import com.dorviro.ep.model2.UserAccount;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.location.LocationClaimHelper;
import com.dorviro.ep.task.AccountSettingTask;
import com.dorviro.ep.task.DisconnectFbTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.profile.DeleteUserTask;
import com.dorviro.ep.task.profile.UpdateAccountSettingTask;
import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.ep.ui.dialog.InputDialogBuilder;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class AccountSettingFragment extends StateFragment implements View.OnClickListener {
    /**
     * Current account state; null until a read finishes or an edited copy comes back from the
     * phone screen, and replaced wholesale in both cases.
     */
    UserAccount accountSetting;

    @InjectView(R.id.set_conn_fb_link)
    View connFbLink;
    @InjectView(R.id.set_phone_num_link)
    View phoneNumLink; //编辑

    @InjectView(R.id.cur_phone_tv)
    TextView curPhoneTv; //手机号显示

    @InjectView(R.id.set_email_link)
    View emailLink;
    @InjectView(R.id.cur_email_tv)
    TextView curEmailTv; //邮箱地址

    @InjectView(R.id.set_passwd_link)
    View passwdLink;

    @InjectView(R.id.cur_passwd_tv)
    TextView curPasswdTv; //账户密码

    @InjectView(R.id.set_location_set_link)
    View locationSetLink;
    @InjectView(R.id.cur_location_cb)
    CheckBox curLocationCb;

    @InjectView(R.id.cur_fb_conn_tv)
    TextView curFbConnTv;//Facebook账户

    @InjectView(R.id.del_account_btn)
    View deleteAccountButton;

    @Override
    protected void setupViews() {
        // Shows the loading state and starts the settings read; its outcome is handled in
        // onTaskFinished under TASK_ACCOUNT_SETTING_READ.
        showLoading();
        new AccountSettingTask(getActivity()).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        new AccountSettingTask(getActivity()).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with one of the three request codes this fragment starts are
        // handled here; cancelled or unknown results go to the superclass.
        if (Activity.RESULT_OK == resultCode) {
            // 1001 is the FacebookConn screen started from onClick; success marks the account as
            // linked locally without reading it from the server again.
            if (requestCode == 1001) {
                accountSetting.fbConnected2 = true;
                updateFbStatus();
                return;
            } else if (requestCode == 1035) { //编辑电话
                // 1035 is PhoneNumSetting, which must return the whole edited UserAccount under
                // "account_setting_info"; it replaces the local copy, so data cannot be null on
                // this path.
                accountSetting = (UserAccount) data.getSerializableExtra("account_setting_info");
                showAccountSetting(accountSetting);
                return;
            } else if (requestCode == 1053) { //断开Facebook后重新读取账户设置
                // 1053 is the DisconnFacebook screen started from onConfirmOk; the settings are
                // read again rather than patched, and the read result redraws every row.
                new AccountSettingTask(getActivity()).execute();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == phoneNumLink) {
            startPhoneNumSetting();
        } else if (v == emailLink) {
            showEmailDialog();
        } else if (v == passwdLink) {
            // A password can only be set once an email exists; with a blank email the user is told
            // to add one first and no dialog opens.
            if (CommonUtil.isBlank(accountSetting.getEmail())) {
                getMainActivity().showAlertDialog(R.string.info_account_password_set_email_first, null, null);
            } else {
                showPasswordDialog();
            }
        } else if (v == deleteAccountButton) {
            // Host accounts cannot be deleted from here; other accounts get a confirmation whose
            // ACTION_DELETE_ACCOUNT answer is handled in onConfirmOk.
            if(accountSetting.isHost()){
                getMainActivity().showAlertDialog(R.string.alert_delete_acccount_fail_for_host, null, null);
            }else {
                // 删除帐号
                getMainActivity().showConfirmDialog(R.string.confirm_account_delete, ActionType.ACTION_DELETE_ACCOUNT, null);
            }
        } else if (v == connFbLink) {
            // The same row disconnects when linked, through a confirmation handled in onConfirmOk,
            // and connects otherwise, returning through request code 1001.
            if (accountSetting.fbConnected2) {
                showFbDisconnectDialog();
            } else {
                Intent intent = new Intent(getActivity(), FacebookConn.class);
                startActivityForResult(intent, 1001);
            }
        } else if (v == locationSetLink) {//位置共享设置
            // The row click flips the checkbox, and its new state is written to preferences at
            // once; onResume reads the preference back and onDestroy refreshes
            // LocationClaimHelper.
            curLocationCb.toggle();
            boolean flag = curLocationCb.isChecked();
            // 更新缓存
            AppPrefs.setNotiLocationEnabled(getActivity(), flag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_account_setting, container, false);
    }

    @Override
    public void onDestroy() {
        // 更新位置公告状态信息
        LocationClaimHelper.refresh(EpisodeApplication.getAppContext());
        // The location refresh runs before the superclass teardown and uses the application
        // context, which stays valid after the fragment's activity is gone.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // After the superclass resume, the checkbox is resynced from the stored preference so that
        // it shows the last saved toggle, including one made by an earlier instance.
        super.onResume();

        // 页面初始化时，需要检查是否已经开启了位置共享功能
        curLocationCb.setChecked(AppPrefs.isNotiLocationEnabled(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneNumLink.setOnClickListener(this);//手机号编辑
        emailLink.setOnClickListener(this);//邮箱地址编辑
        passwdLink.setOnClickListener(this);//账户密码编辑
        deleteAccountButton.setOnClickListener(this);//删除账户
        connFbLink.setOnClickListener(this);//连接FB账户
        locationSetLink.setOnClickListener(this);//位置共享设置

    }

    /**
     * Stores the account and redraws the email, phone, password and Facebook rows; callers pass
     * either a fresh read result or the locally patched accountSetting itself.
     */
    private void showAccountSetting(UserAccount result) {
        accountSetting = result;
        curEmailTv.setText(result.getEmail());//邮箱地址
        curPhoneTv.setText(result.getPhoneNumber());//用户电话号码
        // The password is never displayed: an existing password shows the hint string, otherwise a
        // default label.
        if (accountSetting.isHasPassword()) { //密码
            curPasswdTv.setText(R.string.hint_password);
        } else {
            curPasswdTv.setText(getString(R.string.value_account_setting_password_default));
        }
        updateFbStatus();//FB账户
    }

    private void updateFbStatus() {
        curFbConnTv.setText(
                accountSetting.fbConnected2 ? R.string.info_fb_conn_connected : R.string.info_fb_conn_not_connected);
    }

    private void showFbDisconnectDialog() {
        getMainActivity().showConfirmDialog(R.string.confirm_fb_disconn, ActionType.ACTION_FB_DISCONN, null);
    }

    private void showPasswordDialog() {
        // The entered text comes back as an ActionTargetEvent with ACTION_PROFILE_SET_PASSWD and
        // is handled by onInputDone; the input type masks the characters.
        InputDialogBuilder builder = new InputDialogBuilder(getActivity(), R.string.title_popup_set_passwd,
                ActionType.ACTION_PROFILE_SET_PASSWD, 5, 30);
        builder.hint = getString(R.string.hint_popup_set_passwd);
        builder.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        getMainActivity().showInputDialog(builder);
    }

    private void showEmailDialog() {
        InputDialogBuilder builder = new InputDialogBuilder(getActivity(), R.string.title_popup_set_email,
                ActionType.ACTION_PROFILE_SET_EMAIL, 0, 50);
        // The email dialog opens with the current email already filled in, and its result arrives
        // in onInputDone as ACTION_PROFILE_SET_EMAIL.
        builder.defaultValue = accountSetting.getEmail();
        builder.hint = getString(R.string.hint_popup_set_email);
        builder.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        getMainActivity().showInputDialog(builder);
    }

    private void startPhoneNumSetting() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("account_setting_info", accountSetting);

        // PhoneNumSetting receives the current account under "account_setting_info" and must
        // return it under the same key for the 1035 branch of onActivityResult.
        Intent i = new Intent(getActivity(), PhoneNumSetting.class);
        i = i.putExtra("account_setting_info", accountSetting);
        startActivityForResult(i, 1035);
    }

    /**
     * Confirmation dialogs post an ActionWithFlagEvent; a false flag means the user declined, and
     * nothing happens.
     */
    private void onConfirmOk(@Observes ActionWithFlagEvent e) {
        if (e.flag) {
            if (e.action == ActionType.ACTION_DELETE_ACCOUNT) {
                new DeleteUserTask(getActivity()).execute();
                return;
            } else if (e.action == ActionType.ACTION_FB_DISCONN) {
                // If the account lacks either an email or a password, disconnecting goes through
                // the DisconnFacebook screen with the current email and returns through request
                // code 1053; with both present, the disconnect task runs directly and its result
                // is handled under TASK_DISCONNECT_FACEBOOK.
                if ((CommonUtil.isBlank(accountSetting.getEmail())) || !accountSetting.isHasPassword()) {
                    startActivityForResult(DisconnFacebook.createIntent(getActivity(), accountSetting.getEmail()), 1053);
                    return;
                } else {
                    new DisconnectFbTask(getActivity(), null, null).execute();
                    return;
                }
            }
        }
    }

    private void onInputDone(@Observes ActionTargetEvent e) {
        // A fresh UserAccount carrying only the field named by the action is sent, so the update
        // holds either a password or an email, never both; the finish handler relies on this to
        // tell which one changed.
        UserAccount result = new UserAccount();
        if (e.action == ActionType.ACTION_PROFILE_SET_PASSWD) {
            result.setPassword(e.name);
        } else if (e.action == ActionType.ACTION_PROFILE_SET_EMAIL) {
            result.setEmail(e.name);
        }
        new UpdateAccountSettingTask(getActivity(), result).execute();
    }

    private void onTaskFinished(@Observes TaskFinishedEvent e) {
        switch (e.taskType) {
            case TASK_ACCOUNT_SETTING_READ:
                if (e.isSuccess()) {
                    showAccountSetting((UserAccount) e.result);
                    showContent();
                } else {
                    // A failed read shows the fragment's error state instead of its content.
                    showError();
                }
                return;
            case TASK_ACCOUNT_SETTING_UPDATE:
                getMainActivity().hideProgress();
                if (e.isSuccess()) {
                    UserAccount result = (UserAccount) e.result;
                    // The update result is checked email first: a non-blank email means the email
                    // changed. Otherwise a non-blank password means a password was set, and only
                    // the flag is stored locally, not the password. If neither field is set, the
                    // local copy is redrawn unchanged.
                    if (!CommonUtil.isBlank(result.getEmail())) {
                        accountSetting.setEmail(result.getEmail());
                        UiHelper.showErrorToastRes(R.string.toast_email_change_confirm);
                    } else if (!CommonUtil.isBlank(result.getPassword())) {
                        accountSetting.setHasPassword(true);
                        UiHelper.showErrorToastRes(R.string.toast_account_change_passwd);
                    }
                    showAccountSetting(accountSetting);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                return;
            case TASK_DISCONNECT_FACEBOOK:
                getMainActivity().hideProgress();
                if (e.isSuccess()) {
                    UiHelper.showErrorToastRes(R.string.toast_disconn_fb_success);
                    // On success the link is cleared locally, without a new read.
                    accountSetting.fbConnected2 = false;
                    updateFbStatus();
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                return;
            case TASK_ACCOUNT_DELETE_USER:
                getMainActivity().hideProgress();
                if (e.isSuccess()) {
                    UiHelper.showErrorToastRes(R.string.toast_delete_user_success);
                    // After a successful deletion the app is restarted through AppSession instead
                    // of returning to this screen.
                    AppSession.restartApp(getActivity());
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                return;
            default:
                return;
        }
    }

    private void onTaskPrepare(@Observes TaskStartedEvent e) {
        // The read shows the fragment's own loading state; the three write tasks show the activity
        // progress indicator, which the matching branches of onTaskFinished hide.
        switch (e.taskType) {
            case TASK_ACCOUNT_SETTING_READ:
                showLoading();
                return;
            case TASK_ACCOUNT_SETTING_UPDATE:
            case TASK_DISCONNECT_FACEBOOK:
            case TASK_ACCOUNT_DELETE_USER:
                getMainActivity().showProgress();
                return;
            default:
                return;
        }
    }

    /**
     * Hides progress for every forbidden event; a toast appears only for an EpRestApiError whose
     * error info map has an "email" key, and other forbidden errors end silently.
     */
    private void onUserForbidden(@Observes ForbiddenEvent e) {
        getMainActivity().hideProgress();
        if (e.error instanceof EpRestApiError) {
            EpRestApiError error = (EpRestApiError) e.error;
            if (error.getErrorInfo() != null && error.getErrorInfo().getError().containsKey("email")) {
                UiHelper.showToastRes(R.string.toast_warn_signup_email_occupied);
            }
        }
    }

}
