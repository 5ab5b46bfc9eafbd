/*
 * Screen for naming a new group and choosing its cover, which is either a preset (key and url) or
 * a custom photo file. The cover starts as the "cover_default" placeholder. On resume it is
 * swapped for a random preset from the local cover table, and the covers are fetched first when
 * none is available yet. The done controls stay disabled until the name is non-blank and the
 * placeholder has been replaced. Saving runs as a chain of tasks: a custom photo is uploaded
 * first, and its finished event stores the returned key and calls saveGroup again, which then
 * creates the group. Task results come back through the observed TaskFinishedEvent.
 */
package com.dorviro.ep.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.group.GroupMain;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.cache.DbManager;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.PhotoSource;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.board.GroupCoverPhotosTask;
import com.dorviro.ep.task.board.GroupCreateTask;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.ImageUtil;
import com.dorviro.util.UiUtil;
import com.dorviro.util.image.ImageLoader;

import java.io.File;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class CreateGroupFragment extends StateFragment {

	@InjectView(R.id.name_et)
	private EditText nameInput;

	@InjectView(R.id.cover_iv)
	ImageView coverView;

	@InjectView(R.id.cover_change_btn)
	private ImageButton coverChangeButton;

	@InjectView(R.id.done_btn)
	private Button doneButton;

	/**
	 * The placeholder the rest of the class tests for; while it is current, saving is disabled and
	 * onResume fetches covers.
	 */
	PhotoSource groupPhoto = new PhotoSource(null, "cover_default");

	/**
	 * Stays null until onCreateOptionsMenu runs, so updateDoneState does nothing before then.
	 */
	MenuItem doneMenuItem = null;

	public CreateGroupFragment() {
		this.setHasOptionsMenu(true);
	}

	public static Fragment newInstance(Bundle bundle) {
		CreateGroupFragment fragment = new CreateGroupFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Enables the menu item and the button together. Both need a non-blank name, and a preset
	 * cover must not be the placeholder; a custom photo always passes the cover check.
	 */
	final void updateDoneState() {
		if (doneMenuItem != null) {
			boolean validDone = !CommonUtil.isBlank(nameInput.getText()
					.toString());
			validDone = validDone
					&& (groupPhoto != null && (!groupPhoto.isPreset() || !groupPhoto
							.getPresetKey().equals("cover_default")));
			doneMenuItem.setEnabled(validDone);
			doneButton.setEnabled(validDone);
		}
	}

	/**
	 * Hides the done item so a second tap cannot start the same request; the failure branches in
	 * onTaskFinished show it again.
	 */
	final void saveGroup() {
		// A custom photo has a blank key until it is uploaded; the upload's finished event fills
		// in the key and calls this method again, which then takes the else branch.
		if (!groupPhoto.isPreset()
				&& CommonUtil.isBlank(groupPhoto.getCustomPhoto().getPhotoKey())) {
			// custom photo not uploaded yet, upload it first
			doneMenuItem.setVisible(false);
			new PhotoUploadTask(getActivity(), PhotoType.COVER_PHOTO,
					groupPhoto.getCustomPhoto().getPhotoPath()).execute();
		} else {
			// The server receives either the preset key, such as "cover_03", or the key returned
			// by the upload.
			String photo = groupPhoto.isPreset() ? groupPhoto.getPresetKey()
					: groupPhoto.getCustomPhoto().getPhotoKey();
			doneMenuItem.setVisible(false);
			new GroupCreateTask(getActivity(), nameInput.getText().toString(),
					photo).execute();
		}
	}

	/**
	 * Shows the current cover. A preset is loaded asynchronously by url through
	 * CoverImageCallback, and a custom photo is decoded straight from its file.
	 */
	private void loadCover() {
		if (groupPhoto.isPreset()) {
			if (groupPhoto.getPresetKey().equals("cover_default")) {
				// replace the default cover with a random preset one
				int count = DbManager.getCoverCount(EpisodeApplication
						.getAppContext());
				if (count > 0) {
					// Math.random() is in [0,1), so the index runs from 1 to count; with count 12
					// and a random value of 0.5 it gives 7, which becomes key "cover_07".
					int index = (int) (Math.random() * count) + 1;
					String coverUrl = DbManager.getCoverUrl(getActivity(),
							index);
					if (coverUrl != null) {
						groupPhoto = new PhotoSource(coverUrl, String.format(
								"cover_%02d", index));

					}
				}
			}

			// The placeholder remains when the cover table is empty or has no url for the index;
			// nothing is loaded then, and onResume fetches covers instead.
			if (!groupPhoto.getPresetKey().equals("cover_default")) {
				ImageLoader.load(getActivity(),
						EpisodeApplication.getMainHandler(), new ImageUrl(
								groupPhoto.getPresetUrl(), ImageType.GROUP_COVER),
						new CoverImageCallback(this));
			}

			updateDoneState();
		} else {
			File picturePath = new File(groupPhoto.getCustomPhoto().photoPath);
			Bitmap bitmap = ImageUtil
					.loadImage(getActivity(), picturePath);
			coverView.setImageBitmap(bitmap);
		}
	}

	@Override
	public String getScreenName() {
		// A blank or missing name argument reports "/new_group"; a supplied name reports
		// "/create_group".
		String groupName = getArguments().getString("group_name");
		if (CommonUtil.isBlank(groupName)) {
			return "/new_group";
		} else {
			return "/create_group";
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only updates groupPhoto here. The cover is redrawn by loadCover in onResume, which
		// Android calls after the picker returns.
		if (requestCode == 1013) {
			if (resultCode == Activity.RESULT_OK) {
				PhotoInfo photoInfo = (PhotoInfo) data
						.getSerializableExtra("group_photo");
				// A preset result stores its url in photoPath, so it is rebuilt as a url/key
				// preset; any other result is kept as a custom photo.
				if (photoInfo.isPreset()) {
					groupPhoto = new PhotoSource(photoInfo.photoPath,
							photoInfo.getPhotoKey());
				} else {
					groupPhoto = new PhotoSource(photoInfo);
				}

			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Starts disabled, then updateDoneState applies the real rule now that the item exists.
		doneMenuItem = menu.add(Menu.NONE, R.id.menu_check, 1,
				R.string.label_btn_done);
		doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		doneMenuItem.setEnabled(false);

		updateDoneState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_group_create, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_check:
			saveGroup();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCover();

		// This is still true after loadCover only if no preset could be chosen locally, so the
		// covers are fetched and TASK_GROUP_COVER_PHOTOS calls loadCover again.
		if (groupPhoto.isPreset()
				&& groupPhoto.getPresetKey().equals("cover_default")) {
			showLoading();
			new GroupCoverPhotosTask(getActivity()).execute();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keeps the chosen cover across recreation; onViewCreated reads it back before the next
		// onResume.
		outState.putSerializable("group_photo", groupPhoto);
	}

	/**
	 * Receives every finished task event and handles only the three task types this screen starts;
	 * it also clears progress and restores the done item on failure.
	 */
	public void onTaskFinished(@Observes TaskFinishedEvent fin) {
		switch (fin.taskType) {
		case TASK_GROUP_CREATE:
			if (fin.isSuccess()) {
				UiHelper.showErrorToastRes(R.string.toast_group_create_success);
				Group group = (Group) fin.result;
				// goto group main page.
				this.getMainActivity().hideProgress();
				// On success it clears temporary media, opens the new group's main page and closes
				// this activity, so the user cannot come back to the form.
				CacheManager.clearMediaStoreTemp(getActivity());
				startActivity(GroupMain.createIntent(getActivity(),
						group.getId(), group.getGroupName()));

				getActivity().finish();
			} else {
				this.getMainActivity().hideProgress();
				doneMenuItem.setVisible(true);
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		case TASK_PHOTO_UPLOAD:
			if (fin.isSuccess()) {
				UploadPhotoResult uploadPhotoResult = (UploadPhotoResult) fin.result;
				// Storing the uploaded key makes the next saveGroup call create the group instead
				// of uploading again.
				groupPhoto.getCustomPhoto()
						.setPhotoKey(uploadPhotoResult.photoFile);
				saveGroup();
			} else {
				doneMenuItem.setVisible(true);
				this.getMainActivity().hideProgress();
				UiHelper.showToastRes(R.string.toast_api_error);
			}
			break;
		// If the fetch fails, the placeholder stays and updateDoneState keeps saving disabled.
		case TASK_GROUP_COVER_PHOTOS:
			this.getMainActivity().hideProgress();
			if (fin.isSuccess()) {
				loadCover();
			} else {
				updateDoneState();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows progress for any started task event this fragment observes.
	 */
	public void onTaskPrepare(@Observes TaskStartedEvent started) {
		this.getMainActivity().showProgress();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextWatcher watcher = new GroupNameWatcher(this);

		// The name is taken from the arguments only on first creation, and the watcher is attached
		// after setText, so the initial fill does not trigger it.
		if (savedInstanceState == null) {
			nameInput.setText(getArguments().getString("group_name"));
		}
		nameInput.addTextChangedListener(watcher);
		UiUtil.moveCursorToEndOnFocus(nameInput);

		// Overrides the field's placeholder with the saved cover before onResume calls loadCover.
		if (savedInstanceState != null) {
			groupPhoto = (PhotoSource) savedInstanceState
					.getSerializable("group_photo");
		}

		coverChangeButton.setOnClickListener(new CoverPickClickListener(this));
		doneButton.setOnClickListener(new DoneClickListener(this));

	}
}
