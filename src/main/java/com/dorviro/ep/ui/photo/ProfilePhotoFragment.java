/*
 * Lets the user replace or remove their profile photo and hands the updated ProfileSettingResult2
 * back to the calling activity. The setting arrives as the "setting_info" argument from
 * newInstance and is read in onCreate; its photo URL is loaded into the image view and decides
 * whether the delete item appears. The camera and library items call takePhoto and
 * pickFromLibrary, and a PhotoInfo delivered in a ScreenEvent is previewed and uploaded. Deletion
 * goes through a confirmation dialog and an UpdatePhotoTask. Either successful task patches the
 * setting and finishes the activity with RESULT_OK and the setting under "setting_info".
 */
package com.dorviro.ep.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.model2.ProfileSettingResult2;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.profile.PhotoAction;
import com.dorviro.ep.task.profile.UpdatePhotoTask;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.ep.ui.profile.PhotoPickerFragment;
import com.dorviro.util.CacheManager;
import com.dorviro.util.ImageUtil;
import com.dorviro.util.CommonUtil;

import java.io.File;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

/**
 * 修改个人头像
 */
public class ProfilePhotoFragment extends PhotoPickerFragment {

    @InjectView(R.id.profile_iv)
    ImageView profileImageView;// 头像

    /**
     * The uploads and deletes patch this same object before it is put into the result intent.
     */
    ProfileSettingResult2 photoSetting;

    public ProfilePhotoFragment() {
        // Enables the options menu so that the delete, camera and library items are shown.
        setHasOptionsMenu(true);
    }

    /**
     * Supplies the "setting_info" argument that onCreate requires; a fragment built with the bare
     * constructor has no arguments to read.
     */
    public static ProfilePhotoFragment newInstance(ProfileSettingResult2 result) {
        ProfilePhotoFragment f = new ProfilePhotoFragment();

        Bundle args = new Bundle();
        args.putSerializable("setting_info", result);
        f.setArguments(args);
        return f;
    }

    private void showDeletePhotoDialog() {
        getMainActivity().showConfirmDialog(R.string.confirm_unset_profile_photo, ActionType.ACTION_DELETE_PHOTO, null);
    }

    /**
     * 拍摄、选择
     */
    private void onPhotoInfoChanged(@Observes ScreenEvent e) {
        PhotoInfo photoInfo = e.request;

        // A non-empty PhotoInfo is decoded from its local path for an immediate preview and
        // uploaded as the profile photo; an empty one resets the view to the placeholder without
        // uploading.
        if (!photoInfo.isEmpty()) {//头像已设置
            profileImageView.setImageBitmap(ImageUtil.loadImage(getActivity(), new File(photoInfo.getPhotoPath())));
            new PhotoUploadTask(getActivity(), PhotoType.PROFILE_PHOTO, photoInfo.getPhotoPath(), true).execute();
        } else {
            profileImageView.setImageResource(R.drawable.photo_icon_2);
        }
    }

    /**
     * 头像上传成功 && 删除头像成功
     */
    private void onTaskFinished(@Observes TaskFinishedEvent e) {
        // Progress is hidden before the switch, so this happens for every finished task, including
        // types this fragment ignores.
        getMainActivity().hideProgress();
        switch (e.taskType) {
            case TASK_PHOTO_UPLOAD: //头像上传成功
                if (e.isSuccess()) {
                    // 上传成功后，清除媒体库
                    CacheManager.clearMediaStoreTemp(getActivity());
                    // After clearing the temporary media store entries, the returned file and URL
                    // replace the old ones on the shared setting before it is sent back.
                    UploadPhotoResult result = (UploadPhotoResult) e.result;
                    photoSetting.setPhotoFile(result.photoFile);
                    photoSetting.setPhotoUrl(result.photoUrl);
                    Intent resultIntent = new Intent();
                    resultIntent = resultIntent.putExtra("setting_info", photoSetting);
                    getMainActivity().finishWithResult(Activity.RESULT_OK, resultIntent);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                return;
            case TASK_PROFILE_PHOTO_UPDATE_DELETE: //删除成功
                getMainActivity().hideProgress();
                if (e.isSuccess()) {
                    // A deletion clears both the file and the URL, so the caller receives a
                    // setting with no photo.
                    photoSetting.setPhotoFile(null);
                    photoSetting.setPhotoUrl(null);
                    Intent resultIntent = new Intent();
                    resultIntent = resultIntent.putExtra("setting_info", photoSetting);
                    getMainActivity().finishWithResult(Activity.RESULT_OK, resultIntent);
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
            default:
                return;
        }
    }

    private void onTaskPrepare(@Observes TaskStartedEvent e) {
        switch (e.taskType) {
            case TASK_PHOTO_UPLOAD: // 上传头像
            case TASK_PROFILE_PHOTO_UPDATE_DELETE: // 删除头像
                // Both tasks show the activity progress indicator, which onTaskFinished hides.
                getMainActivity().showProgress();
                return;
            default:
                return;
        }
    }

    protected void deletePhoto2() {
        // Deletes by the stored photo file; the user has already confirmed in
        // onPhotoDeleteConfirmed.
        new UpdatePhotoTask(getActivity(), photoSetting.getPhotoFile(), PhotoAction.DELETE).execute();
    }

    @Override
    public CropOptions createCropOptions() {
        return new CropOptions(true, 1, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the setting that newInstance passed in; the menu, view and task handlers all read
        // photoSetting afterwards.
        photoSetting = (ProfileSettingResult2) getArguments().get("setting_info");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.f_profile_photo_setting, menu);
        // With no photo URL there is nothing to delete, so the delete item is hidden.
        if (CommonUtil.isBlank(photoSetting.getPhotoUrl())) {
            menu.findItem(R.id.menu_delete).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_profile_photo_setting, container, false);
        // Tapping anywhere on the page toggles the action bar through SettingToggleListener.
        view.setOnClickListener(new SettingToggleListener(this));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                showDeletePhotoDialog(); //删除头像
                return true;
            case R.id.menu_cam:
                takePhoto(); //拍摄
                return true;
            case R.id.menu_lib:
                pickFromLibrary(); //从相册中选择
                return true;
            default:
                break;
        }
        return false;
    }

    protected void onPhotoDeleteConfirmed(@Observes ActionWithFlagEvent e) {
        // Only a confirmed ACTION_DELETE_PHOTO answer starts the delete; other confirmation events
        // are ignored.
        if (e.flag && (e.action == ActionType.ACTION_DELETE_PHOTO)) {
            deletePhoto2();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the current photo at PROFILE_MAX_MOBILE size; a later ScreenEvent replaces it with
        // the local preview of a new pick.
        UiHelper.loadImageInto(getActivity(), profileImageView, photoSetting.getPhotoUrl(), ImageType.PROFILE_MAX_MOBILE,
                R.drawable.blank);
    }

}
