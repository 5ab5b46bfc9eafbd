/*
 * Screen that shows and edits profile settings: name, birthday, profile photo, background and the
 * Facebook link. Data comes from a ProfileSettingTask, started in setup or on resume when
 * settingInfo is null, and arrives through TaskFinishedEvent. settingInfo is the one model that
 * every handler reads and changes, and it is kept in saved state. Name and birthday edits go out
 * as UpdateProfileSettingTask and are merged back from the task result, while photo and background
 * are edited in separate activities that return a new settingInfo. Dialog answers come back as
 * events observed here.
 */
package com.dorviro.ep.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.DisconnFacebook;
import com.dorviro.ep.activity.FacebookConn;
import com.dorviro.ep.activity.profile.ProfileBgSetting;
import com.dorviro.ep.activity.profile.ProfilePhotoSetting;
import com.dorviro.ep.model2.ProfileSettingResult;
import com.dorviro.ep.model2.ProfileSettingResult2;
import com.dorviro.ep.exception.EpRestApiError;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.PresetPhotoRequest;
import com.dorviro.ep.task.DisconnectFbTask;
import com.dorviro.ep.task.ProfileSettingTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.profile.UpdateProfileSettingTask;
import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.DateSelectedEvent;
import com.dorviro.ep.ui.event.ForbiddenEvent;
import com.dorviro.ep.ui.event.IndexEvent;
import com.dorviro.ep.ui.dialog.InputDialogBuilder;
import com.dorviro.util.CommonUtil;

import java.util.Calendar;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

/**
 * 资料设置主界面
 */
public class ProfileSettingFragment extends StateFragment implements View.OnClickListener {
	@InjectView(R.id.set_profile_photo_item)
	View profilePhotoItem;
	@InjectView(R.id.cur_profile_iv)
	ImageView profilePhotoView;
	@Inject
	EventManager evManager;
	@InjectView(R.id.set_profile_bg_item)
	View profileBgItem;
	@InjectView(R.id.cur_bg_iv)
	ImageView profileBgView;
	@InjectView(R.id.set_name_item)
	View nameItem;
	@InjectView(R.id.cur_name_tv)
	TextView nameText;
	@InjectView(R.id.set_birthday_item)
	View birthdayItem;
	@InjectView(R.id.cur_birthday_tv)
	TextView birthdayText;
	@InjectView(R.id.set_conn_fb_link)
	View fbConnItem;
	@InjectView(R.id.cur_fb_conn_tv)
	TextView fbConnText;
	
	/**
	 * Loaded profile data; null until the read task succeeds or state is restored, and onResume
	 * treats null as the signal to load.
	 */
	ProfileSettingResult2 settingInfo;
	
	/**
	 * Sub-screens get the current settings and report back under request code 1027, where
	 * onActivityResult takes the returned copy.
	 */
	private void openSettingScreen(Class<? extends Activity> clz) {
		Intent intent = new Intent(getActivity(), clz)
			.putExtra("setting_info", settingInfo);
		startActivityForResult(intent, 1027);
	}
	
	/**
	 * refreshImage false skips reloading both pictures, for updates that change only text fields.
	 */
	private void refreshViews(boolean refreshImage) {
		nameText.setText(settingInfo.getName());

		String birth = settingInfo.getBirth();
		if (CommonUtil.isBlank(birth)) {
			birthdayText.setText(R.string.hint_birth);
		} else {
			birthdayText.setText(birth);
		}

		updateFbStatus();
		
		if (refreshImage) {
			// The placeholder is set first so the old picture does not show while the new URL
			// loads.
			profilePhotoView.setImageResource(R.drawable.photo_icon_1);
			UiHelper.loadImageInto(getActivity(), profilePhotoView, settingInfo.getPhotoUrl(), ImageType.PROFILE_LIST,
					R.drawable.photo_icon_1);
			
			profileBgView.setImageResource(R.drawable.photo_icon_4);
			UiHelper.loadImageInto(getActivity(), profileBgView, settingInfo.getProfileBgUrl(), ImageType.PROFILE_BACKGROUND,
					R.drawable.photo_icon_4);
		}
	}
	
	private void showDisconnectConfirm() {
		getMainActivity().showConfirmDialog(R.string.confirm_fb_disconn, ActionType.ACTION_FB_DISCONN, null);
	}
	
	private void updateFbStatus() {
    	fbConnText.setText(settingInfo.fbConnected2 ? 
    			R.string.info_fb_conn_connected : R.string.info_fb_conn_not_connected);
	}
	
	private void onConfirmOk(@Observes ActionWithFlagEvent event) {
        if (event.flag && event.action == ActionType.ACTION_FB_DISCONN) {
            // With a non-blank email and a password set, DisconnectFbTask removes the link
            // directly; otherwise a DisconnFacebook screen opens with the email, and its OK result
            // under 1053 marks the account unlinked.
            if (!CommonUtil.isBlank(settingInfo.email) && settingInfo.hasPassword) {
                new DisconnectFbTask(getActivity(), null, null).execute();
            } else {
                startActivityForResult(DisconnFacebook.createIntent(getActivity(),
                        settingInfo.email), 1053);
            }
        }		
	}
	
	private void onDateSet(@Observes DateSelectedEvent event) {
		// The date goes out as year-month-day with no zero padding; for example year 1990, month
		// 3, day 7 gives "1990-3-7", with the month used as the event gives it.
		String bd = String.format("%d-%d-%d", event.year, event.month, event.day);
		// Only the birth field is filled, so the merge in onTaskFinished changes the birthday
		// alone.
		new UpdateProfileSettingTask(getActivity(), new PresetPhotoRequest(null, null, bd)).execute();
	}
	
	private void onInputDone(@Observes ActionTargetEvent event) {
		if (event.action == ActionType.ACTION_PROFILE_SET_NAME) {
			new UpdateProfileSettingTask(getActivity(), new PresetPhotoRequest(null, event.name, null)).execute();
		}
	}
	
	private void onUserForbidden(@Observes ForbiddenEvent event) {
		// The progress shown for an update is hidden before the error is checked.
		getMainActivity().hideProgress();
		
		if (event.error instanceof EpRestApiError) {
			EpRestApiError err = (EpRestApiError)event.error;
			// Only an API error whose error map has an "email" key gets the email-taken toast;
			// other forbidden errors end without a message.
			if (err.getErrorInfo() != null && err.getErrorInfo().getError().containsKey("email")) {
				  UiHelper.showToastRes(R.string.toast_warn_signup_email_occupied);
			}
		}
	}
	
	@Override
	protected void setupViews() {
		showLoading();
		new ProfileSettingTask(getActivity()).execute();
	}
	
	public void showNameDialog(String cur) {
		InputDialogBuilder idb = new InputDialogBuilder(getActivity(),
				R.string.title_popup_set_name, ActionType.ACTION_PROFILE_SET_NAME, 2, 30);
		idb.defaultValue = cur;
		idb.hint = getString(R.string.hint_popup_set_name);
		getMainActivity().showInputDialog(idb);
	}
	
	public void showBirthdayDialog() {
		// With no stored birthday, today's date is used, with Calendar's zero-based month shifted
		// to one-based, so March becomes 3.
		int[] birth = settingInfo.getBirthSplit();
		if (birth == null) {
			Calendar cal = Calendar.getInstance();
			birth = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)};
		}
        getMainActivity().showDatePickerDialog(R.string.title_popup_set_birth, birth[0], birth[1], birth[2]);
	}
	
	protected void openProfileBgSetting() {
		openSettingScreen(ProfileBgSetting.class);
	}
	
	protected void openProfilePhotoSetting() {
		openSettingScreen(ProfilePhotoSetting.class);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (savedInstanceState != null) {
			settingInfo = (ProfileSettingResult2)savedInstanceState.getSerializable("setting_info");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The settingInfo returned by a sub-screen replaces this one, and the host activity's own
		// result is set to OK.
		if (requestCode == 1027  && resultCode == Activity.RESULT_OK) {
			//从子级设置界面返回
			settingInfo = (ProfileSettingResult2)data.getSerializableExtra("setting_info");
			getActivity().setResult(Activity.RESULT_OK);
		} else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
	    	// 1001 is the FacebookConn screen started from onClick; an OK result marks the link
	    	// connected without reloading.
	    	settingInfo.fbConnected2 = true;
	    	updateFbStatus();
		} else if (requestCode == 1053 && resultCode == Activity.RESULT_OK) {
	    	settingInfo.fbConnected2 = false;
	    	updateFbStatus();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == profilePhotoItem) {
			openProfilePhotoSetting();
		} else if (v == profileBgItem) {
			openProfileBgSetting();
		} else if (v == nameItem) {
			showNameDialog(nameText.getText().toString());
		} else if (v == birthdayItem) {
			//已有生日时, 通过上下文菜单修改或删除
			if (CommonUtil.isBlank(settingInfo.getBirth())) {
				showBirthdayDialog();
			} else {
				birthdayItem.showContextMenu();
			}
		} else if (v == fbConnItem) {
			if (settingInfo.fbConnected2) {
				showDisconnectConfirm();
			} else {
				startActivityForResult(new Intent(getActivity(), FacebookConn.class), 1001);
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// 1: 修改生日, 2: 删除生日
		if (item.getItemId() == 1) {
			showBirthdayDialog();
		} else if (item.getItemId() == 2) {
			// "empty_val" asks for the birthday to be deleted; the finished-task handler turns it
			// back into an empty string.
			new UpdateProfileSettingTask(getActivity(), new PresetPhotoRequest(null, null, "empty_val")).execute();
		} else {
			return false;
		}

		return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 1 and 2 here must match the ids checked in onContextItemSelected.
		menu.add(0, 1, 1, R.string.menu_profile_birth_change);
		menu.add(0, 2, 2, R.string.menu_profile_birth_delete);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_profile_setting, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		evManager.fire(new IndexEvent(1, false));
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// After a restore or an earlier load, settingInfo is set and is only redrawn; otherwise a
		// fresh read starts.
		if (settingInfo == null) {
			showLoading();
			new ProfileSettingTask(getActivity()).execute();
		} else {
			refreshViews(true);
			showContent();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putSerializable("setting_info", settingInfo);
	}

	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		switch (event.taskType) {
		case TASK_PROFILE_READ_PROFILE_SETTING:
			if (event.isSuccess()) {
				settingInfo = (ProfileSettingResult2)event.result;
				refreshViews(true);
				showContent();
			} else {
				showError();
			}
			break;
		case TASK_PROFILE_UPDATE_PROFILE_SETTING:
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				ProfileSettingResult sresult = (ProfileSettingResult)event.result;
				// Only a non-blank name or birth from the result overwrites the model, so a field
				// the request left null keeps its value; a result birth of "empty_val" sets the
				// birthday to "".
				if (sresult.getSettingInfo() != null) {
					// This local variable shadows the field; this.settingInfo is the model.
					PresetPhotoRequest settingInfo = sresult.getSettingInfo();
					if (!CommonUtil.isBlank(settingInfo.name)) {
						this.settingInfo.setName(settingInfo.name);
					}
					if (!CommonUtil.isBlank(settingInfo.birth)) {
						String birth = settingInfo.birth;
						if (settingInfo.birth.equals("empty_val")) birth = "";
						this.settingInfo.setBirth(birth);
					}
					refreshViews(false);
					}
			} else {
                UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_DISCONNECT_FACEBOOK:
			getMainActivity().hideProgress();
			if (event.isSuccess()) {
				UiHelper.showInfoToastRes(R.string.toast_disconn_fb_success);
		    	// Same state change as an OK result from DisconnFacebook.
		    	settingInfo.fbConnected2 = false;
		    	updateFbStatus();
			} else {
                UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		}
	}

	/**
	 * Read tasks show the loading view, and update tasks show the host's progress, which
	 * onTaskFinished or onUserForbidden hides again.
	 */
	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		switch (event.taskType) {
		case TASK_PROFILE_READ_PROFILE_SETTING:
			showLoading();
			break;
		case TASK_PROFILE_UPDATE_PROFILE_SETTING:
			getMainActivity().showProgress();
			break;
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		birthdayItem.setLongClickable(false);
		// Registering lets showContextMenu in onClick build the change and delete menu.
		registerForContextMenu(birthdayItem);
		
		// All five rows share this fragment's onClick, which tells them apart by view identity.
		profilePhotoItem.setOnClickListener(this);
		profileBgItem.setOnClickListener(this);
		nameItem.setOnClickListener(this);
		birthdayItem.setOnClickListener(this);
		fbConnItem.setOnClickListener(this);
	}

}
