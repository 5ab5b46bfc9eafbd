/*
 * Displays one profile photo full-screen and offers save, set-as-profile and delete through the
 * options menu. The arguments give the owner's user id, the Photo and whether it is the current
 * profile photo; comparing the id with the stored "ep_my_id" decides whether set and delete are
 * offered. ImageLoader loads the image with a PhotoLoadCallback, which writes into this fragment's
 * loadingView, errorView and photoView fields. Set and delete run UpdatePhotoTask, and its start
 * and finish events drive the progress indicator, mark the activity result OK on success and close
 * the screen after a delete.
 */
package com.dorviro.ep.ui.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.model2.Photo;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.TaskType;
import com.dorviro.ep.task.profile.PhotoAction;
import com.dorviro.ep.task.profile.UpdatePhotoTask;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.ActionWithFlagEvent;
import com.dorviro.ep.ui.profile.StateFragment;
import com.dorviro.util.image.ImageLoader;

import roboguice.event.Observes;
import roboguice.inject.InjectView;

public class ProfilePhotoViewFragment extends StateFragment {


    /**
     * These are looked up by id in onViewCreated rather than injected, and PhotoLoadCallback reads
     * them, so both must be assigned before the image load starts.
     */
    View loadingView;
    View errorView;
    String userId;
    Photo photo;
    /**
     * True when the stored own id equals the photo's user id; it controls which menu items are
     * visible.
     */
    boolean isOwnProfile = false;
    private boolean isCurrentPhoto = false;
    @InjectView(R.id.photo_iv)
    it.sephiroth.android.library.imagezoom.c photoView;


    /**
     * Uses the caller's bundle as the arguments unchanged; onCreate needs "user_id", "photo" and
     * "is_current_profile_photo" in it.
     */
    public static Fragment newInstance(Bundle bundle) {
        ProfilePhotoViewFragment f = new ProfilePhotoViewFragment();

        f.setArguments(bundle);

        return f;
    }

    public ProfilePhotoViewFragment() {
        setHasOptionsMenu(true);
    }

    private void selectPhoto() {
        // Makes this photo the profile photo at once, identified by its file, with no confirmation
        // step.
        new UpdatePhotoTask(getActivity(), photo.getPhotoFile(), PhotoAction.SELECT).execute();
    }

    private void deletePhoto() {
        new UpdatePhotoTask(getActivity(), photo.getPhotoFile(), PhotoAction.DELETE).execute();
    }

    private void saveImageToLibrary() {
        // The key is built from the same URL and PROFILE_MAX_MOBILE type that onViewCreated loads,
        // so it refers to the same image.
        String imgKey = new ImageUrl(photo.getPhotoUrl(), ImageType.PROFILE_MAX_MOBILE).getImageKey();

        try {
            // A false result shows the no-SD-card message; any Throwable, including one from
            // parseEpochSeconds, is logged and shown as a general failure.
            boolean isSuccess = AppSession.savePhoto(getActivity(), imgKey, null, AppSession.parseEpochSeconds(photo.getCreateDate()));
            if (isSuccess) {
                UiHelper.showErrorToastRes(R.string.toast_save_photo_to_lib_success);
            } else {
                UiHelper.showErrorToastRes(R.string.toast_save_photo_to_lib_failed_no_sd_card);
            }
        } catch (Throwable e) {
            Log.w("episode", "ProfilePhotoViewF.saveImgToSdCard:", e);
            UiHelper.showErrorToastRes(R.string.toast_save_photo_to_lib_failed);
        }
    }

    private void onConfirmOk(@Observes ActionWithFlagEvent e) {
        if (e.flag) {
            // Only the delete confirmation is handled here; set-as-profile needs no confirmation.
            if (e.action == ActionType.ACTION_PROFILE_PHOTO_DELETE) {
                deletePhoto();
                return;
            }
        }
    }

    private void onTaskFinished(@Observes TaskFinishedEvent e) {
        switch (e.taskType) {
            case TASK_PROFILE_PHOTO_UPDATE_DELETE:
            case TASK_PROFILE_PHOTO_UPDATE_SET:
                getMainActivity().hideProgress();
                // Both outcomes set RESULT_OK for the calling activity; only a delete closes the
                // viewer, and a set keeps it open.
                if (e.isSuccess()) {
                    getMainActivity().setResult(Activity.RESULT_OK);
                    boolean isDelete = e.taskType == TaskType.TASK_PROFILE_PHOTO_UPDATE_DELETE;
                    UiHelper.showErrorToastRes(isDelete ? R.string.toast_delete_profile_photo : R.string.toast_set_profile_photo);
                    if (isDelete) {
                        getActivity().finish();
                    }
                } else {
                    UiHelper.showToastRes(R.string.toast_api_error);
                }
                return;
            default:
                return;
        }
    }

    private void onTaskPrepare(@Observes TaskStartedEvent e) {
        switch (e.taskType) {
            case TASK_PROFILE_PHOTO_UPDATE_DELETE:
            case TASK_PROFILE_PHOTO_UPDATE_SET:
                getMainActivity().showProgress();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("user_id");//user_id
        photo = (Photo) getArguments().getSerializable("photo");//图片
        isOwnProfile = AppPrefs.getStringPref(getActivity(), "ep_my_id").equals(userId);
        isCurrentPhoto = getArguments().getBoolean("is_current_profile_photo");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.f_profile_photo_view, menu);
        // Other users' photos can only be saved; on one's own current profile photo, setting it
        // again is hidden, but delete stays.
        if (!isOwnProfile) {
            menu.findItem(R.id.menu_set_photo_to_profile).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
            return;
        } else if (isCurrentPhoto) {
            menu.findItem(R.id.menu_set_photo_to_profile).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.a_photo_viewer, container, false);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save_to_lib:
                saveImageToLibrary();
                return true;
            case R.id.menu_delete:
                // Delete asks first, and the answer comes back as an ActionWithFlagEvent in
                // onConfirmOk.
                getMainActivity().showConfirmDialog(R.string.confirm_profile_photo_delete, ActionType.ACTION_PROFILE_PHOTO_DELETE, null);
                return true;
            case R.id.menu_set_photo_to_profile:
                selectPhoto();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These must be found before ImageLoader.load, because PhotoLoadCallback reads them when
        // the load reports back.
        loadingView = view.findViewById(R.id.frag_loading);
        errorView = view.findViewById(R.id.frag_error);

        ImageLoader.load(getActivity(), EpisodeApplication.getMainHandler(),
                new ImageUrl(photo.getPhotoUrl(), ImageType.PROFILE_MAX_MOBILE), new PhotoLoadCallback(this));
        // One listener handles both taps on the page background and single touches on the photo,
        // toggling the action bar in either case.
        ViewerToggleListener l = new ViewerToggleListener(this);
        getView().setOnClickListener(l);
        photoView.setSingleTouchListener(l);
    }

}
