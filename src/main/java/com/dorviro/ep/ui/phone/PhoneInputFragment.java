/*
 * Collects a country and phone number and requests a verification code. The spinner shows names
 * from one array, while isoCodes holds the ISO code at the same position, so both arrays must stay
 * aligned. Input listeners call updateNextButton to enable the next controls. The button, the menu
 * item and the keyboard action all call submitPhone, and task events report the outcome.
 */
package com.dorviro.ep.ui.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.AccountHost;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.AccountInfo;
import com.dorviro.ep.model2.StatusCode;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.PhoneVerifyCodeTask;
import com.dorviro.ep.task.PhoneVerifyCodeTask2;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.PairEvent;
import com.dorviro.ep.ui.event.ResultEvent;
import com.dorviro.ep.model.PhoneVerification;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.UiUtil;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class PhoneInputFragment extends StateFragment {

	@InjectView(R.id.country_spinner) Spinner countrySpinner;
	@InjectView(R.id.next_btn) Button nextButton;
	@InjectView(R.id.phone_num_et) EditText phoneNumberEt;
	@Inject EventManager evManager;

	/**
	 * Built in onActivityCreated from the display-name array; its positions index isoCodes
	 * directly.
	 */
	ArrayAdapter<CharSequence> countryAdapter;
	PhoneRoute route;
	String[] isoCodes; // array from xml (phone_code_iso_value)
	
	public PhoneInputFragment() {
		setHasOptionsMenu(true); // allow define menu item for this fragment
	}
	
	/**
	 * Linear search that gives the spinner position of an ISO code; an unmatched or null code
	 * returns 0 and so selects the first country.
	 */
	private int indexOfIso(String isoCode){
		for (int idx = 0; idx < isoCodes.length; ++idx) {
			if(isoCodes[idx].equals(isoCode)){
				return idx;
			}
		}
		// not found, fall back to the first entry
		return 0;
	}
	
	public static PhoneInputFragment newInstance(PhoneRoute route) {

		PhoneInputFragment fragment = new PhoneInputFragment();

		Bundle args = new Bundle();
		args.putSerializable("route", route);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * While attached, restores the menu item and hides progress after a forbidden event, and adds
	 * the retry-later toast when the blocked task was the code request.
	 */
	private void onUserForbidden(@Observes ForbiddenEvent event) {
		if (isAdded()) {
			getMenuCheck().setVisible(true);
			getMainActivity().hideProgress();
			if(event.task == TaskType.TASK_PHONE_REQUEST_VERIFY_CODE){
				UiHelper.showToastRes(R.string.toast_error_phone_request_verify_try_in_one_minute);
			}
		}
	}

	@Override
	public String getScreenName() {
		if (route == PhoneRoute.SIGNUP) {
			return "/phone";
		}
		return null;
	}

	/**
	 * Looks up the ISO code at the spinner position and starts one of two request tasks with it
	 * and the typed number; the outcome arrives in onTaskFinished.
	 */
	protected void submitPhone() {
		int idx = countrySpinner.getSelectedItemPosition();
		// Needs a selected item, since position -1 is not a valid index; in that case
		// updateNextButton keeps the next button and menu item disabled.
		String isoCode = isoCodes[idx];
		String phoneStr = phoneNumberEt.getText().toString();

		// Starts PhoneVerifyCodeTask2 only when the typed number equals the device's own, passes
		// isPhoneNumber, and the chosen country equals the device's country.
		if (phoneStr.equals(CommonUtil.getPhoneNumber(getActivity()))
				&& CommonUtil.isPhoneNumber(phoneStr) && CommonUtil.getCountryCode(getActivity()).equals(isoCode)) {
			// same number and country as the device's own
			UiUtil.hideKeyboard(getActivity(), phoneNumberEt);
			PhoneVerifyCodeTask2 t = new PhoneVerifyCodeTask2(getActivity(), isoCode, phoneStr);
			t.execute();
		} else {
			PhoneVerifyCodeTask t = new PhoneVerifyCodeTask(getActivity(),
					isoCode, phoneStr, false);
			t.execute();
		}

	}

	// to update button status
	public void updateNextButton() {
		
		if(getMenuCheck() == null){
			return;
		}
		
		int pos = countrySpinner.getSelectedItemPosition();
		// Enables only for a non-blank number accepted by isPhoneNumber plus a selection with a
		// non-blank display name; with no selection pos is -1 and both controls are disabled.
		if(!CommonUtil.isBlank(phoneNumberEt.getText().toString()) && CommonUtil.isPhoneNumber(phoneNumberEt.getText().toString()) && pos >= 0
				&& !CommonUtil.isBlank(countryAdapter.getItem(pos).toString())){
			getMenuCheck().setEnabled(true);
			nextButton.setEnabled(true);
		} else {
			getMenuCheck().setEnabled(false);
			nextButton.setEnabled(false);
		}
	}
	
	/**
	 * Fills the spinner, then, unless the restored state holds "country", preselects country and
	 * number from account info and, on sign-up, from the device.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// setup country spinner
		countryAdapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.phone_code_dispname, R.layout.v_simple_spinner_item);
		countrySpinner.setAdapter(countryAdapter);

		if (savedInstanceState != null
				&& savedInstanceState.containsKey("country")) {
			// DO NOTHING
		} else {
			// setup phone number
			AccountInfo acctInfo = ((AccountHost) getMainActivity())
					.getAccountInfo();
			if (!CommonUtil.isBlank(acctInfo.getCountry())) {
				// Matches the account country against the display names; -1 leaves the selection
				// as it is.
				int countryPosInt = countryAdapter.getPosition(acctInfo.getCountry());
				if (countryPosInt >= 0) {
					countrySpinner.setSelection(countryPosInt);
				}
			}

			String accPhoneStr = acctInfo.getPhoneNumber();
			if (!CommonUtil.isBlank(accPhoneStr)) {
				phoneNumberEt.setText(accPhoneStr);
			}

			// On sign-up with an empty field, a valid device number fills it, and the device's
			// country sets the spinner even when that number is not used.
			if (route == PhoneRoute.SIGNUP) {
				// only for sign up call, get from device
				String phonenum = phoneNumberEt.getText().toString();
				if (CommonUtil.isBlank(phonenum)) {
					String devicePhone = CommonUtil.getPhoneNumber(getActivity());
					if (CommonUtil.isPhoneNumber(devicePhone)) {
						phoneNumberEt.setText(devicePhone);
					}
					countrySpinner.setSelection(indexOfIso(CommonUtil.getCountryCode(getActivity())));
				}
			} else {
				// Here the account country is looked up as an ISO code, which replaces the
				// display-name match above; an unknown code selects position 0.
				String countryIso = acctInfo.getCountry();
				if (!CommonUtil.isBlank(countryIso) ) {
					countrySpinner.setSelection(indexOfIso(countryIso));
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Arguments must hold "route" as set by newInstance; isoCodes is loaded here, before
		// onActivityCreated or any listener reads it.
		route = (PhoneRoute) data.getSerializable("route");
		isoCodes = getResources().getStringArray(R.array.phone_code_iso_value);
	}
	
	String[] cachedIsoCodes = null;
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.add(Menu.NONE, R.id.menu_check, 1, R.string.label_btn_next);
		super.onCreateOptionsMenu(menu, inflater);

		getMenuCheck().setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// Syncs the new item's enabled state with the input already present.
		updateNextButton();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.f_signup_phone_input, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_check:
			submitPhone();
			return true;
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		phoneNumberEt.requestFocus();
		UiUtil.toggleKeyboard(getActivity());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(isVisible()){
			outState.putString("phone_num", phoneNumberEt.getText().toString());
			int countryIdx = countrySpinner.getSelectedItemPosition();
			outState.putString("country", isoCodes[countryIdx]);
		}
	}

	/**
	 * Shows the menu item again after any finished task, then handles the two code requests; the
	 * values come from the widgets at this moment, not from the submit.
	 */
	public void onTaskFinished(@Observes TaskFinishedEvent event) {

		getMenuCheck().setVisible(true);

		if (event.taskType == TaskType.TASK_PHONE_REQUEST_VERIFY_CODE) {
			getMainActivity().hideProgress();

			if (event.isSuccess()) {
				int idx = countrySpinner.getSelectedItemPosition();
				String isoCode = isoCodes[idx];
				String phoneStr = phoneNumberEt.getText().toString();
				evManager.fire(new PairEvent(isoCode, phoneStr));
			} else {
				getMainActivity().hideProgress();
				// An HTTP 400 REST error gets the wrong-number toast; every other failure gets the
				// generic API error.
				if (event.exception instanceof EpRestApiError) {
					if (((EpRestApiError) event.exception).getHttpStatus() == org.springframework.http.HttpStatus.BAD_REQUEST) {
						UiHelper.showToastRes(R.string.toast_error_wrong_phone_number);
					} else {
						UiHelper.showToastRes(R.string.toast_api_error);
					}
				} else {
					UiHelper.showToastRes(R.string.toast_api_error);
				}
			}
			
		} else 	if (event.taskType == TaskType.TASK_PHONE_REQUEST_TEMP_VERIFY_CODE) {
			if(event.isSuccess()){
				// The temporary request's result is a StatusCode whose code is joined with the
				// current ISO code and number in a PhoneVerification.
				StatusCode code = (StatusCode)event.result;
				PhoneVerification p = new PhoneVerification(code.code, isoCodes[countrySpinner.getSelectedItemPosition()], phoneNumberEt.getText().toString());
				
				evManager.fire(new ResultEvent(p));
			} else {
				getMainActivity().hideProgress();
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			

		}

	}

	public void onTaskPrepare(@Observes TaskStartedEvent event) {

		// Hides the menu item while either code request runs; onTaskFinished shows it again.
		if (event.taskType == TaskType.TASK_PHONE_REQUEST_VERIFY_CODE || event.taskType == TaskType.TASK_PHONE_REQUEST_TEMP_VERIFY_CODE) {
			getMenuCheck().setVisible(false);
		}

	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		countrySpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
		
		phoneNumberEt.setOnEditorActionListener(new PhoneEditorActionListener(this));
		
		UiUtil.moveCursorToEndOnFocus(phoneNumberEt);
		
		phoneNumberEt.addTextChangedListener(new PhoneTextWatcher(this));

		nextButton.setOnClickListener(new NextClickListener(this));

	}
}
