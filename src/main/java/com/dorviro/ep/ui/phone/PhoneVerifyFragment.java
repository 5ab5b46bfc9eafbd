/*
 * Takes a verification code and starts a verify task with it and the account's stored country and
 * number. A text watcher enables the next button and menu item only at exactly four characters.
 * The button, the menu item, the keyboard action and setCode all call submitVerifyCode. Task
 * events hide the menu item during requests and show it again on failure, and a successful verify
 * fires a ResultEvent.
 */
package com.dorviro.ep.ui.phone;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.AccountHost;
import com.dorviro.ep.activity.signup.Signup;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.AccountInfo;
import com.dorviro.ep.model.PhoneVerification;
import com.dorviro.ep.task.PhoneVerifyTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.ResultEvent;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.UiUtil;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class PhoneVerifyFragment extends StateFragment {

	@InjectView(R.id.phone_verify_et) EditText verifyCodeEt;
	@InjectView(R.id.phone_sms_reenter_tv) TextView resendTv;
	@Inject EventManager evManager;
	@InjectView(R.id.next_btn) View nextButton;
	
	public PhoneVerifyFragment() {
		setHasOptionsMenu(true);
	}
	
	/**
	 * Enabled at exactly length 4, so "123" and "12345" are both disabled; without a menu item the
	 * button is left unchanged too.
	 */
	final void updateNextEnabled(){
		if(getMenuCheck() != null){
			// in case activity does not add menu
			boolean en = verifyCodeEt.getText().toString().length() == 4;
			getMenuCheck().setEnabled(en);
			nextButton.setEnabled(en);
		}
	}
	
	// shared code to call verify
	final void submitVerifyCode(){
		// Accepts four or more characters, which is looser than the enable rule, and takes country
		// and number from account info rather than from this screen.
		String code = verifyCodeEt.getText().toString();
		if(code.length() < 4){
			return;
		}
		// A detached fragment has no activity for the keyboard or the account lookup.
		if(getActivity() == null){
			return;
		}
		
		UiUtil.hideKeyboard(getActivity(), verifyCodeEt);
		AccountInfo info = ((AccountHost)getActivity()).getAccountInfo();
		
		PhoneVerification params = new PhoneVerification(code, info.getCountry(), info.getPhoneNumber());
		
		PhoneVerifyTask task = new PhoneVerifyTask(getActivity(), params);
		task.execute();
	}
	
	/**
	 * While attached, hides progress, shows the menu item again and picks the expiry or
	 * retry-later toast by the blocked task.
	 */
	private void onUserForbidden(@Observes ForbiddenEvent event) {
        if (isAdded()) {
            getMainActivity().hideProgress();
            setProgressVisible(true);
            if (event.task == TaskType.TASK_PHONE_VERIFY) {
                UiHelper.showToastRes(R.string.toast_phone_verification_time_expire);
            } else if (event.task == TaskType.TASK_PHONE_REQUEST_VERIFY_CODE_RETRY) {
                UiHelper.showToastRes(R.string.toast_error_phone_request_verify_try_in_one_minute);
            }
        }
	}
	
	/**
	 * setText also triggers the watcher; a non-blank code is submitted at once, though
	 * submitVerifyCode still drops codes under four characters.
	 */
	public void setCode(String code){
		verifyCodeEt.setText(code);
		
		if(!CommonUtil.isBlank(code)){
			submitVerifyCode();
		}
	}
	
	/**
	 * Shows or hides the menu check item and does nothing before it exists.
	 */
	public void setProgressVisible(boolean show){
		if(getMenuCheck() != null){ // menu item may not exist yet
			getMenuCheck().setVisible(show);
		}
	}
	
	@Override
	public String getScreenName() {
		// Compares exact class names, so a Signup subclass gets no screen name.
		if(getActivity().getClass().getName().equals(Signup.class.getName())){
			return "/verify";
		}
		return null;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menu.add(Menu.NONE, R.id.menu_check, 1, R.string.label_btn_done).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    	super.onCreateOptionsMenu(menu, menuInflater);
		updateNextEnabled();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_signup_phone_verify, container, false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_check:
			// A disabled item still consumes the selection, returning true without submitting.
			if (item.isEnabled()) {
				submitVerifyCode();
			}
			
			return true;
		}

		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		verifyCodeEt.requestFocus();
        UiUtil.toggleKeyboard(getActivity());
	}
	
	public void onTaskFinished(@Observes TaskFinishedEvent event) {

		// Any failed task, including types without a case below, shows the menu item again.
		if (!event.isSuccess()){
			setProgressVisible(true);
		}
		
		switch (event.taskType) {
		case TASK_PHONE_VERIFY:
			if (event.isSuccess()) {
				// The verify result is forwarded unchanged in a ResultEvent, and the menu item
				// stays hidden.
				PhoneVerification pvd = (PhoneVerification) event.result;
				evManager.fire(new ResultEvent(pvd));
			} else {
				getMainActivity().hideProgress();
				if (event.exception instanceof EpRestApiError) {
					// HTTP 400 gets the request-code-failed toast; other errors get the generic
					// API error.
					if (((EpRestApiError) event.exception).getHttpStatus() == org.springframework.http.HttpStatus.BAD_REQUEST) {
						UiHelper.showToastRes(R.string.toast_phone_verification_request_code_fail);
					}
					else
					{
						UiHelper.showToastRes(R.string.toast_api_error);
					}
				} else {
					UiHelper.showToastRes(R.string.toast_api_error);
				}
			}
			break;

		case TASK_PHONE_REQUEST_VERIFY_CODE_RETRY: // re-request
			// Resend outcomes always restore the menu item and hide progress, with a sent notice
			// on success.
			setProgressVisible(true);
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				UiHelper.showInfoToastRes(R.string.toast_phone_verify_num_sent);
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
			
		default:
			break;
		}
	}
	
	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		switch (event.taskType) {
		case TASK_PHONE_VERIFY:
		case TASK_PHONE_REQUEST_VERIFY_CODE_RETRY:
		// Photo uploads also hide the item; onTaskFinished shows it again for them only on
		// failure.
		case TASK_PHOTO_UPLOAD:
			setProgressVisible(false);
		default:
			break;
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Skips saving while the injected field is null.
		if(verifyCodeEt != null){
			outState.putString("verify_num", verifyCodeEt.getText().toString());
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Restored before the watcher is attached, so this setText triggers no enablement update.
		if(savedInstanceState != null && savedInstanceState.containsKey("verify_num")){
			verifyCodeEt.setText(savedInstanceState.getString("verify_num"));
		}
		
		resendTv.setOnClickListener(new ResendClickListener(this));
		
		verifyCodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
		verifyCodeEt.addTextChangedListener(new VerifyTextWatcher(this));
		verifyCodeEt.setSaveEnabled(false); // do not save, as we will handle saving
		verifyCodeEt.setOnEditorActionListener(new VerifyEditorActionListener(this));
		
		nextButton.setOnClickListener(new VerifyClickListener(this));
		
	}
}
