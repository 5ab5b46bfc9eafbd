/*
 * Form that collects an email and password and submits them to disconnect Facebook. The disconnect
 * button is enabled only while both fields are non-blank, which is kept current by a shared
 * EmailTextWatcher and by onResume. Clicking the button, or an IME action in the password field,
 * runs DisconnectClickListener's checks and task. TASK_DISCONNECT_FACEBOOK events toggle the
 * progress display and, on success, finish the host activity with RESULT_OK. A ForbiddenEvent
 * whose error names the email field shows an email-taken toast.
 */
package com.dorviro.ep.ui.profile;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorviro.ep.R;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.util.CommonUtil;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class DisconnectFacebookFragment extends StateFragment {

	@InjectView(R.id.et_email)
	EditText emailField;
	@InjectView(R.id.et_password)
	EditText passwordField;
	@InjectView(R.id.btn_disconn)
	View disconnectButton;

	/**
	 * The bundle may carry an "email" that onViewCreated pre-fills and locks.
	 */
	public static Fragment newInstance(Bundle bundle) {
		DisconnectFacebookFragment f = new DisconnectFacebookFragment();
		f.setArguments(bundle);
		return f;
	}

	final void updateSubmitState() {
		// A blank value in either field disables the button; this only checks that both are
		// present, while format and length are checked on click.
		boolean enable = !CommonUtil.isBlank(emailField.getText().toString()) && !CommonUtil.isBlank(passwordField.getText().toString());
		disconnectButton.setEnabled(enable);
	}

	private void onTaskFinished(@Observes TaskFinishedEvent event) {
		// Events for other task types are ignored.
		if (event.taskType == TaskType.TASK_DISCONNECT_FACEBOOK) {
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				// On success the hosting activity ends with RESULT_OK; on failure the user stays
				// on the form after a generic API error toast.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
		}
	}

	private void onTaskPrepare(@Observes TaskStartedEvent event) {
		if (event.taskType == TaskType.TASK_DISCONNECT_FACEBOOK) {
			getMainActivity().showProgress();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_disconn_fb, container, false);
	}

	/**
	 * Update the disconnect button state
	 */
	@Override
	public void onResume() {
		super.onResume();

		updateSubmitState();
	}

	protected void onUserForbidden(@Observes ForbiddenEvent ev) {
		// Progress is hidden for every ForbiddenEvent, but a toast appears only for an
		// EpRestApiError whose error info has an "email" key.
		getMainActivity().hideProgress();
		if (ev.error instanceof EpRestApiError) {
			EpRestApiError ae = (EpRestApiError) ev.error;
			if (ae.getErrorInfo() != null && ae.getErrorInfo().getError().containsKey("email")) {
				UiHelper.showToastRes(R.string.toast_warn_signup_email_occupied);
			}
		}
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstance) {
		super.onViewCreated(v, savedInstance);

		String email = null;
		if (getArguments() != null) {
			email = getArguments().getString("email");
		}
		// A non-blank email from the arguments is shown read-only, so only the password can be
		// edited.
		if (!CommonUtil.isBlank(email)) {
			emailField.setText(email);
			emailField.setEnabled(false);
		}

		// email input
		emailField.setNextFocusDownId(R.id.et_password);
		// Email input is limited to 50 characters and password input to 30.
		InputFilter fiter0 = new InputFilter.LengthFilter(50);
		InputFilter[] filters = { fiter0 };
		emailField.setFilters(filters);

		// The same watcher instance is registered on both fields, so typing in either one
		// re-evaluates the button state.
		EmailTextWatcher textWatcher = new EmailTextWatcher(this);
		emailField.addTextChangedListener(textWatcher);

		// password input
		passwordField.addTextChangedListener(textWatcher);
		InputFilter fiter1 = new InputFilter.LengthFilter(30);
		InputFilter[] filters1 = { fiter1 };
		passwordField.setFilters(filters1);

		PasswordTransformationMethod transformationMethod1 = PasswordTransformationMethod.getInstance();
		passwordField.setTransformationMethod(transformationMethod1);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Setting a password input type switches the field to a monospace typeface, so the default
		// typeface is set again afterwards.
		passwordField.setTypeface(Typeface.DEFAULT);
		// Any IME action in the password field clicks the disconnect button.
		passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));

		disconnectButton.setOnClickListener(new DisconnectClickListener(this));
	}
}
