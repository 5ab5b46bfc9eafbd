/*
 * Form that takes an email address and sends a ForgetPasswordTask for it. The find-password button
 * and a check item in the options menu are enabled only while the email is non-blank and well
 * formed, recomputed on each keystroke. Submitting hides the keyboard and starts the task. While a
 * task runs, the check item is hidden and progress is shown. Both are restored on finish,
 * forbidden or login-required events, with a toast for the outcome.
 */
package com.dorviro.ep.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.ForgetPasswordTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.LoginRequiredEvent;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.UiUtil;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

/**
 * Show form to let user input email address for forget password request
 */
public class ForgetPasswordFragment extends StateFragment {

	@InjectView(R.id.email_et)
	EditText emailField;
	@InjectView(R.id.find_passwd_btn)
	View findPasswordButton;
	/**
	 * Assigned only in onCreateOptionsMenu, so it is null before the menu exists.
	 */
	private MenuItem menuCheck3 = null;

	public ForgetPasswordFragment() {
		super();
		// Without this, onCreateOptionsMenu would not be called and menuCheck3 would stay null.
		setHasOptionsMenu(true);
	}

	private boolean isEmailValid() {
		// Blank text fails before the format check runs.
		return !CommonUtil.isBlank(emailField.getText().toString()) && CommonUtil.isEmailAddress(emailField.getText().toString());
	}

	final void submit() {
		// Uses the raw field text; validity is enforced only through the enabled state of the
		// button and the menu item.
		UiUtil.hideKeyboard(getActivity(), emailField);
		new ForgetPasswordTask(getActivity(), emailField.getText().toString()).execute();
	}

	private void onLoginRequired(@Observes LoginRequiredEvent event) {
		// Reacts only to the forget-password task: it re-shows the check item and warns that the
		// email is invalid.
		if (event.task == TaskType.TASK_FORGET_PASSWORD) {
			getMainActivity().hideProgress();
			menuCheck3.setVisible(true);
			UiHelper.showToastRes(R.string.toast_warn_invalid_email);
		}
	}

	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		// Handles every TaskFinishedEvent regardless of task type and shows a success or API-error
		// toast based on the event's result.
		getMainActivity().hideProgress();
		menuCheck3.setVisible(true);
		if (event.isSuccess()) {
			UiHelper.showErrorToastRes(R.string.toast_forget_passwd_req_success);
		} else {
			UiHelper.showToastRes(R.string.toast_api_error);
		}
	}

	private void onTaskPrepare(@Observes TaskStartedEvent event) {
		// Hiding the check item while a task runs keeps it from being used to submit again.
		menuCheck3.setVisible(false);
		getMainActivity().showProgress();
	}

	/**
	 * Handle forbidden event, in this case forget password is forbidden
	 */
	private void onUserForbidden(@Observes ForbiddenEvent ev) {
		if (ev.task == TaskType.TASK_FORGET_PASSWORD) {
			getMainActivity().hideProgress();
			menuCheck3.setVisible(true);

			UiHelper.showToastRes(R.string.toast_warn_invalid_email);
		}
	}

	/**
	 * Update submit button/menu state based on the email input
	 */
	public void updateButtonState() {
		boolean enable = isEmailValid();

		// The null check covers calls that arrive before the options menu is created.
		if (menuCheck3 != null) {
			menuCheck3.setEnabled(enable);
		}
		findPasswordButton.setEnabled(enable);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.f_single_check, menu);

		menuCheck3 = menu.findItem(R.id.menu_check);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_forget_passwd, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// The check item submits directly; all other items go to the superclass.
		if (item.getItemId() == R.id.menu_check) {
			submit();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ForgetEmailTextWatcher textWatcher = new ForgetEmailTextWatcher(this);
		emailField.addTextChangedListener(textWatcher);


		// Both the IME action listener and the button listener receive this fragment.
		emailField.setOnEditorActionListener(new PerformClickEditorListener(this));
		findPasswordButton.setOnClickListener(new PromoClickListener(this));
	}
}
