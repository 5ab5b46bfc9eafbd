package com.dorviro.ep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;
import com.google.android.a.a.a.a_2;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.TaskState;
import com.dorviro.ep.task.TaskStateEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.dialog.InputDialogBuilder;
import com.dorviro.ep.ui.dialog.InputDialogFragment;
import com.dorviro.ep.ui.dialog.MessageDialogFragment;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.LoginRequiredEvent;
import com.dorviro.ep.ui.profile.DatePickerFragment;
import com.dorviro.ep.ui.profile.LoadingDialog;
import com.dorviro.ep.ui.profile.TwoButtonDialogFragment;

import roboguice.event.Observes;

/**
 * Base of the app's screens. The content is the layout from getLayoutId(), or else a plain
 * container (R.id.base_content) that holds the screen's main fragment under the tag
 * "frag_base_main". It also shows the progress and message dialogs, the action bar progress while
 * tasks run, and handles the session errors that tasks report.
 */
public abstract class BaseActivity extends RoboSherlockFragmentActivity {

	private static final String MAIN_FRAGMENT_TAG = "frag_base_main";
	private static final String PROGRESS_TAG = "progress";

	/**
	 * The progress dialog asked for last, or null while none is shown.
	 */
	private DialogFragment progressDialog = null;

	/**
	 * Tasks between their LOADING state and their closing state.
	 */
	private int loadingCount = 0;

	/**
	 * Analytics page path of the screen, or null for none.
	 */
	public abstract String getScreenName();

	/**
	 * Content layout of the screen. 0 gives the plain fragment container.
	 */
	public int getLayoutId() {
		return 0;
	}

	protected boolean isActionBarEnabled() {
		return true;
	}

	protected boolean isHomeAsUpEnabled() {
		return true;
	}

	/**
	 * Screens that only work with a logged-in user go back to the connection screen when the server
	 * asks for a login.
	 */
	protected boolean isLoginRequired() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the content is set.
		if (isActionBarEnabled()) {
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		}

		int layoutId = getLayoutId();
		if (layoutId != 0) {
			setContentView(layoutId);
		} else {
			FrameLayout content = new FrameLayout(this);
			content.setId(R.id.base_content);
			setContentView(content);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (isActionBarEnabled()) {
				actionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
			} else {
				actionBar.hide();
			}
		}
		if (isActionBarEnabled()) {
			setSupportProgressBarIndeterminateVisibility(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		String screenName = getScreenName();
		if (screenName != null) {
			a_2.a().a(screenName);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigateBack();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Up in the action bar.
	 */
	protected void navigateBack() {
		finishWithResult();
	}

	protected void finishWithResult() {
		finish();
	}

	public void finishWithResult(int resultCode, Intent data) {
		setResult(resultCode, data);
		finishWithResult();
	}

	/**
	 * Puts the screen's main fragment into the content container.
	 */
	public void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(R.id.base_content, fragment, MAIN_FRAGMENT_TAG).commit();
	}

	public void replaceFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.base_content, fragment, MAIN_FRAGMENT_TAG).commit();
	}

	public void showProgress() {
		showTaskProgress(null, false);
	}

	/**
	 * A cancelable dialog with a task reports its cancellation as a TaskCancelEvent. Does nothing
	 * while a progress dialog is already shown.
	 */
	public void showTaskProgress(TaskType task, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = LoadingDialog.newInstance(task);
			progressDialog.setCancelable(cancelable);
			getSupportFragmentManager().beginTransaction().add(progressDialog, PROGRESS_TAG).commitAllowingStateLoss();
		}
	}

	public void hideProgress() {
		DialogFragment dialog = progressDialog;
		// After recreation the fragment manager holds the dialog but the field is empty.
		if (dialog == null) {
			dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(PROGRESS_TAG);
		}
		if (dialog != null) {
			// Removing the fragment dismisses its dialog; this also works after the state is saved.
			getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
		}
		progressDialog = null;
	}

	/**
	 * OK/Cancel dialog; OK fires an ActionEvent with the action and extras.
	 */
	public void showConfirmDialog(int msgRes, ActionType action, Bundle extras) {
		MessageDialogFragment.newConfirmInstance(getString(msgRes), action, extras, getString(android.R.string.ok))
				.show(getSupportFragmentManager(), "confirm");
	}

	/**
	 * OK-only dialog; a null action fires nothing.
	 */
	public void showAlertDialog(int msgRes, ActionType action, Bundle extras) {
		MessageDialogFragment.newAlertInstance(getString(msgRes), action, extras).show(getSupportFragmentManager(), "alert");
	}

	/**
	 * The buttons fire ACTION_BTN_1_SELECT and ACTION_BTN_2_SELECT.
	 */
	public void showTwoButtonDialog(int msgRes, int btn1Res, int btn2Res) {
		TwoButtonDialogFragment.newInstance(msgRes, btn1Res, btn2Res).show(getSupportFragmentManager(), "two_button");
	}

	public void showInputDialog(InputDialogBuilder builder) {
		InputDialogFragment.newInstance(builder).show(getSupportFragmentManager(), "input");
	}

	/**
	 * month is 1-based here; the picker takes it 0-based.
	 */
	public void showDatePickerDialog(int titleRes, int year, int month, int day) {
		DatePickerFragment.newInstance(titleRes, year, month - 1, day).show(getSupportFragmentManager(), "date_picker");
	}

	/**
	 * Shows the action bar progress while any task is running.
	 */
	public void onTaskStateChanged(@Observes TaskStateEvent event) {
		loadingCount += (event.state == TaskState.LOADING ? 1 : -1);
		setSupportProgressBarIndeterminateVisibility(loadingCount > 0);
	}

	/**
	 * The session is no longer valid: the user is logged out and taken back to the connection
	 * screen.
	 */
	protected void onLoginRequired(@Observes LoginRequiredEvent event) {
		if (isLoginRequired()) {
			UiHelper.showInfoToastRes(R.string.toast_warn_login_required);
			AppSession.logout(this);
			AppSession.gotoConnection(this);
		}
	}

	/**
	 * The server refused the user: the user is logged out and taken back to the connection screen.
	 */
	protected void onUserForbidden(@Observes ForbiddenEvent event) {
		UiHelper.showInfoToastRes(R.string.toast_warn_wrong_access);
		AppSession.logout(this);
		AppSession.gotoConnection(this);
	}
}
