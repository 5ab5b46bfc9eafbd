/*
 * Lets the user choose a group cover image, either from a list of preset images fetched by a
 * background task, or through the menu from the camera or the image library using the inherited
 * photo-picker handling. The task's TaskStartedEvent and TaskFinishedEvent arrive through the
 * observer methods. They show loading, or fill the CoverPresetAdapter and show content, or show an
 * error. Tapping a preset is handled by CoverPresetClickListener, which reads this fragment's
 * adapter and evManager directly, so both must be set before the list can be tapped.
 */
package com.dorviro.ep.ui.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.board.GroupCoverPhotosTask;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.PhotoPickerFragment;
import com.dorviro.util.CacheException;
import com.dorviro.util.IntentUtil;

import java.util.List;

import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class CoverPhotoFragment extends PhotoPickerFragment {

	/**
	 * Menu participation is requested at construction so that onCreateOptionsMenu is called when
	 * the fragment is shown.
	 */
	public CoverPhotoFragment() {
		setHasOptionsMenu(true);
	}

	@InjectView(R.id.frag_content)
	private ListView listView;

	/**
	 * Stores baseKey under "photo_preset_key" only when it is non-null; with null the fragment
	 * gets no arguments bundle at all.
	 */
	public static Fragment newInstance(String baseKey) {
		CoverPhotoFragment fragment = new CoverPhotoFragment();
		if (baseKey != null) {
			Bundle args = new Bundle();
			args.putString("photo_preset_key", baseKey);
			fragment.setArguments(args);
		}
		return fragment;
	}

	CoverPresetAdapter adapter;

	/**
	 * Appends one preset per returned URL, numbered from 1, so the first URL gets key cover_01.
	 * Change notification is held back during the loop and fired once at the end, and existing
	 * entries are kept rather than cleared.
	 */
	@SuppressWarnings("unchecked")
	private void setCoverPresetList(TaskFinishedEvent event) {
		List<String> files = (List<String>) event.result;
		adapter.setNotifyOnChange(false);
		for (int i = 0; i < files.size(); i++) {
			CoverPreset item = new CoverPreset(files.get(i), i + 1);
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setupViews() {
		new GroupCoverPhotosTask(getActivity()).execute();
	}

	@Override
	public CropOptions createCropOptions() {
		CropOptions options = new CropOptions(true, 12, 5);
		return options;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter needs the activity context, so it is created here, and it must exist before
		// the task result reaches onTaskFinished.
		adapter = new CoverPresetAdapter(getActivity());
		listView.setAdapter(adapter);
		new GroupCoverPhotosTask(getActivity()).execute();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.f_photo_preset_select, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_group_cover_preset_select, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_cam:
			try {
				// The returned file is stored in the inherited cameraFile field; if the camera
				// cannot be started, the CacheException is turned into a toast instead.
				cameraFile = IntentUtil.takePhoto(this, 1003);
			} catch (CacheException e) {
				UiHelper.showInfoToastRes(R.string.toast_warn_camera_activity_not_found);
			}
			break;
		case R.id.menu_lib:
			IntentUtil.pickImage(this, 1005);
			break;
		default:
			// Items not handled here fall through to the superclass; handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Inject
	EventManager evManager;

	/**
	 * Events from other task types are ignored; on failure the API error toast and the error state
	 * replace the list.
	 */
	public void onTaskFinished(@Observes TaskFinishedEvent event) {
		if (event.taskType == TaskType.TASK_GROUP_COVER_PHOTOS) {
			if (event.isSuccess()) {
				setCoverPresetList(event);
				showContent();
			} else {
				UiHelper.showToastRes(R.string.toast_api_error);
				showError();
			}
		}
	}

	public void onTaskPrepare(@Observes TaskStartedEvent event) {
		if (event.taskType == TaskType.TASK_GROUP_COVER_PHOTOS) {
			showLoading();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Item clicks go to CoverPresetClickListener, which fires a ScreenEvent for the chosen
		// preset.
		listView.setOnItemClickListener(new CoverPresetClickListener(this));
		listView.setDivider(null);
	}

}
