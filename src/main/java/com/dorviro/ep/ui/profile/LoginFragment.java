/*
 * Email and password login screen. A text change in either field calls updateSubmitState, which
 * enables the button and menu item only when both fields are non-blank. The button, the menu item
 * and the password field's keyboard action all call submitLogin, which starts a LoginTask.
 * Outcomes arrive as observed events: a started task shows progress, LOADING hides the menu item,
 * and a finished login task either restarts the session or shows a toast chosen by HTTP status.
 */
package com.dorviro.ep.ui.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.LoginTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskState;
import com.dorviro.ep.task.TaskStateEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.LoginRequiredEvent;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.UiUtil;
import org.springframework.http.HttpStatus;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class LoginFragment extends StateFragment {

    @InjectView(R.id.email_et)
    EditText emailField = null;

    @InjectView(R.id.passwd_et)
    EditText passwordField = null;
    @InjectView(R.id.login_btn)
    View loginButton;
    @InjectView(R.id.login_forget_link)
    View forgetLink;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, so every use checks it first.
     */
    private MenuItem menuLogin = null;

    public LoginFragment() {
        // Needed so that onCreateOptionsMenu is called and adds the login item.
        setHasOptionsMenu(true);
    }

    final void submitLogin() {
        // Checked again here because the keyboard action calls this even while the button is
        // disabled.
        if (isInputValid()) {
            UiUtil.hideKeyboard(getActivity(), emailField);
            // No result is read here; onTaskFinish handles finished events of type TASK_LOGIN.
            new LoginTask(getActivity(), emailField.getText().toString(), passwordField.getText().toString()).execute();
        }
    }

    private boolean isInputValid() {
        // Both fields must be non-blank; the code checks neither the password's length nor the
        // email's format.
        return !(CommonUtil.isBlank(emailField.getText().toString()) || CommonUtil.isBlank(passwordField.getText().toString()));
    }

    private void onLoginRequired(@Observes LoginRequiredEvent event) {
        if (event.error instanceof EpRestApiError) {
            showRestApiError((EpRestApiError) event.error);
        } else {
            UiHelper.showInfoToastRes(R.string.toast_api_error);
        }
        // Progress is hidden on this path too, after the toast.
        getMainActivity().hideProgress();
    }

    public void showRestApiError(EpRestApiError error) {
        // 401 maps to the invalid-email toast, 400 to the email/password mismatch toast, and any
        // other status to the generic API error toast.
        if (error.getHttpStatus() == HttpStatus.UNAUTHORIZED) {
            UiHelper.showInfoToastRes(R.string.toast_warn_invalid_email);
        } else if (error.getHttpStatus() == HttpStatus.BAD_REQUEST) {
            UiHelper.showInfoToastRes(R.string.toast_warn_not_match_email_pwd);
        } else {
            UiHelper.showInfoToastRes(R.string.toast_api_error);
        }
    }

    public void updateSubmitState() {
        boolean valid = isInputValid();
        if (menuLogin != null) {
            menuLogin.setEnabled(valid);
        }
        // loginButton must already be injected, which holds because the watchers are attached only
        // in onViewCreated.
        loginButton.setEnabled(valid);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Added with order 1 and always shown as an action with its text.
        menuLogin = menu.add(Menu.NONE, R.id.menu_check, 1, R.string.label_btn_login);
        menuLogin.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Must come after the add, because StateFragment's version looks up menu_check and stores
        // it as menuCheck.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_login, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_check:
                // Same path as the button click and the keyboard action.
                submitLogin();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        UiUtil.setKeyboardMode(this);
    }

    public void onTaskFinish(@Observes TaskFinishedEvent event) {
        // Finished events for any other task type are ignored.
        if (event.taskType == TaskType.TASK_LOGIN) {
            getMainActivity().hideProgress();
            if (event.isSuccess()) {
                // On success the session is restarted; on failure a REST error gets a
                // status-specific toast and any other exception the generic one.
                AppSession.restartToConnection(getActivity());
            } else {
                if (event.exception instanceof EpRestApiError) {
                    showRestApiError((EpRestApiError) event.exception);
                } else {
                    UiHelper.showInfoToastRes(R.string.toast_api_error);
                }
            }
        }
    }

    /**
     * Runs for every started task, not only login, and casts the host activity to BaseActivity.
     */
    public void onTaskPrepare(@Observes TaskStartedEvent event) {
        ((BaseActivity) getActivity()).showProgress();
    }

    public void onTaskStateChanged(@Observes TaskStateEvent event) {
        if (menuLogin != null) {
            // Hides the login item while a task is LOADING and shows it in any other state,
            // whatever the task type.
            menuLogin.setVisible(event.state != TaskState.LOADING);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the password field's font to the default typeface.
        passwordField.setTypeface(Typeface.DEFAULT);
        // One watcher serves both fields, since each change reads both fields again.
        InputWatcher inputWatcher = new InputWatcher(this);
        passwordField.addTextChangedListener(inputWatcher);
        emailField.addTextChangedListener(inputWatcher);

        // Only the password field's keyboard action submits the form.
        passwordField.setOnEditorActionListener(new EditorActionHandler(this));

        loginButton.setOnClickListener(new SubmitClickListener(this));
        forgetLink.setOnClickListener(new ForgetPasswordClickListener(this));
    }

}
