/*
 * Lets the user rename a group. onCreate reads group_id and group_name from the arguments, and
 * onViewCreated puts the name in the EditText. The check menu item is enabled only while the text
 * is non-empty. Pressing it, or the keyboard action, calls submitGroupName, which runs a
 * GroupUpdateTask. Task events arrive through roboguice observers. On start, the keyboard is
 * hidden and progress is shown. On success, the group list reload is requested, a toast is shown
 * and the activity finishes. On failure, progress is hidden and an API error toast is shown.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.model.GroupInfo;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.GroupUpdateTask;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.util.UiUtil;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class GroupNameEditFragment extends StateFragment {

	/**
	 * Null until onCreateOptionsMenu runs, which is why updateCheckState checks it.
	 */
	MenuItem menuCheck2;
	String groupId;
	String groupName;

	@InjectView(R.id.name_et)
	EditText nameEdit;

	public GroupNameEditFragment() {
		// Done in the constructor so the check item is created for this fragment.
		setHasOptionsMenu(true);
	}

	public static Fragment newInstance(Bundle arg) {
		Fragment fragment = new GroupNameEditFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	private void onTaskFinished(@Observes TaskFinishedEvent evt) {
		switch (evt.taskType) {
		case TASK_GROUP_UPDATE:
			if (evt.isSuccess()){
				getMainActivity().hideProgress();
				PendingNavigation.requestGroupListReload();
				UiHelper.showErrorToastRes(R.string.toast_group_name_change);
				getMainActivity().finish();
			}else {
				getMainActivity().hideProgress();
				UiHelper.showToastRes(R.string.toast_api_error);
			}	
			break;
		default:
			break;
		}

	}

	/**
	 * Called from onResume, from onCreateOptionsMenu once the view exists, and on each text
	 * change. This way the enabled state is right whichever arrives first, the menu or the view.
	 */
	protected void updateCheckState() {
		if (menuCheck2 != null) {
			menuCheck2.setEnabled(nameEdit.getText().length() > 0);
		}
	}

	/**
	 * Empty text does nothing. The text is not trimmed, so a single space (length 1) is sent as
	 * the new name.
	 */
	protected void submitGroupName() {
		if (nameEdit.getText().length() > 0) {
			GroupInfo group = new GroupInfo();
			group.setGroupId(groupId);
			group.setGroupName(nameEdit.getText().toString());
			new GroupUpdateTask(getActivity(), group).execute();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both values come from the Bundle the caller passes to newInstance. Arguments must be
		// set, or getArguments() returns null here.
		groupId = getArguments().getString("group_id");
		groupName = getArguments().getString("group_name");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.f_single_check, menu);
		menuCheck2 = menu.findItem(R.id.menu_check);
		// Starts disabled. It is re-evaluated only when the EditText has already been injected.
		menuCheck2.setEnabled(false);
		if (nameEdit != null) {
			updateCheckState();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.group_name_edit, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_check) {
			submitGroupName();

		} else {
			return super.onOptionsItemSelected(item);
		}
		// The check item is reported as handled; other items go to the superclass.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		updateCheckState();

		nameEdit.requestFocus();
		UiUtil.setKeyboardMode(this);
	}

	public void onTaskPrepare(@Observes TaskStartedEvent evt) {
		if (evt.taskType == TaskType.TASK_GROUP_UPDATE) {
			UiUtil.hideKeyboard(getActivity(), nameEdit);
			getMainActivity().showProgress();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		nameEdit.setOnEditorActionListener(new NameEditorActionListener(this));
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		UiUtil.moveCursorToEndOnFocus(nameEdit);

		// Filled only on first creation, so a restored fragment keeps the user's unsaved edit.
		if (savedInstanceState == null) {
			nameEdit.setText(groupName);
		}
	}
}
