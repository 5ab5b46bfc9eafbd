/*
 * Gets one photo for a caller and returns it as a PhotoInfo under the "photo" extra. start()
 * launches this activity with crop options and a camera-or-gallery flag, and onCreate then opens
 * the camera or the picker. onActivityResult drives the rest of the chain: the image is cropped
 * when cropEnabled is set, sent through ChatPhotoConfirm when cropShape is j.CHAT, or else
 * returned directly. Any step that does not return OK clears the media store temp files and
 * finishes without a photo.
 */
package com.dorviro.ep.activity.group.board;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.droid4you.util.cropimage.j;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.activity.group.ChatPhotoConfirm;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.ui.profile.CropOptions;
import com.dorviro.util.CacheException;
import com.dorviro.util.CacheManager;
import com.dorviro.util.IntentUtil;

import java.io.File;

public class PostPhotoActivity extends BaseActivity
{
	/**
	 * Crop settings from the "photo_setup" extra. onCreate reads them again from the intent, so
	 * they are not kept in the saved state.
	 */
	private CropOptions photoSetup;

	private PhotoInfo photoInfo;

	/**
	 * File the camera writes into. onSaveInstanceState keeps it across recreation, so the camera
	 * result can still find its file.
	 */
	protected File cameraFile = null;

	/**
	 * Launches for a result from an activity: takePhoto true opens the camera, false opens the
	 * image picker.
	 */
	public static void start(Activity activity, int requestCode, CropOptions photoSetup, boolean takePhoto)
	{
		activity.startActivityForResult(new Intent(activity, PostPhotoActivity.class).putExtra("photo_setup", photoSetup).putExtra("action", takePhoto), requestCode);
	}

	/**
	 * Fragment variant of the same launch, so the result goes to the fragment's onActivityResult.
	 */
	public static void start(Fragment fragment, int requestCode, CropOptions photoSetup, boolean takePhoto)
	{
		fragment.startActivityForResult(new Intent(fragment.getActivity(), PostPhotoActivity.class).putExtra("photo_setup", photoSetup).putExtra("action", takePhoto), requestCode);
	}

	private void finishWithPhoto(PhotoInfo photoInfo)
	{
		setResult(RESULT_OK, new Intent().putExtra("photo", photoInfo));
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or failed step at any stage ends the flow. No result is set here, so the
		// caller sees RESULT_CANCELED.
		if (resultCode != RESULT_OK)
		{
			CacheManager.clearMediaStoreTemp(getApplicationContext());
			finish();
			return;
		}

		switch (requestCode)
		{
			case 1005 :
			{
				// Gallery result: the picked image is resolved to a file, and null means it could
				// not be resolved, so the flow stops with a toast.
				File savedFile = IntentUtil.getImageFileFromIntent(this, data);

				if (savedFile == null)
				{
					UiHelper.showInfoToastRes(R.string.toast_get_photo_failed);
					finish();
					return;
				}

				if (photoSetup.cropEnabled)
					UiHelper.startCropForResult(this, 1007, photoSetup.aspectX, photoSetup.aspectY, savedFile, photoSetup.cropShape);
				else
				{
					photoInfo = new PhotoInfo(false, savedFile.getAbsolutePath());

					// Uncropped images with cropShape j.CHAT go through ChatPhotoConfirm first,
					// and its answer arrives under case 1045.
					if (photoSetup.cropShape == j.CHAT)
						startActivityForResult(ChatPhotoConfirm.createIntent(this, photoInfo.photoPath), 1045);
					else
						finishWithPhoto(photoInfo);
				}

				break;
			}
			case 1003 :
			{
				// Camera result: the image is in cameraFile, and a null cameraFile leaves nothing
				// to read, so the flow stops with a toast.
				if (cameraFile == null)
				{
					UiHelper.showInfoToastRes(R.string.toast_get_photo_failed);
					finish();
					return;
				}

				if (photoSetup.cropEnabled)
					UiHelper.startCropForResult(this, 1007, photoSetup.aspectX, photoSetup.aspectY, cameraFile, photoSetup.cropShape);
				else
				{
					photoInfo = new PhotoInfo(false, cameraFile.getAbsolutePath());

					if (photoSetup.cropShape == j.CHAT)
						startActivityForResult(ChatPhotoConfirm.createIntent(this, photoInfo.photoPath), 1045);
					else
						finishWithPhoto(photoInfo);
				}

				break;
			}

			case 1007 :
			{
				// Crop result: temp files are cleared and the cropped path from the "output" extra
				// is returned.
				CacheManager.clearMediaStoreTemp(getApplicationContext());
				String imagePath = data.getStringExtra("output");
				photoInfo = new PhotoInfo(false, imagePath);
				finishWithPhoto(photoInfo);
				break;
			}

			case 1045 :
			{
				// The confirm screen's intent is passed on unchanged, so in this path the caller
				// gets that intent rather than one built by finishWithPhoto.
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		photoSetup = (CropOptions) getIntent().getSerializableExtra("photo_setup");

		// On recreation the camera or picker is not launched again, because the result of the
		// first launch is still expected.
		if (savedInstanceState != null)
		{
			cameraFile = (File) savedInstanceState.get("camera_file");
			photoInfo = (PhotoInfo) savedInstanceState.getSerializable("image_info");
		}
		else
		{
			Intent intent = getIntent();
			boolean action = intent.getBooleanExtra("action", false);

			if (action)
			{
				try
				{
					// When takePhoto throws CacheException, the screen shows the no-camera toast
					// and closes.
					cameraFile = IntentUtil.takePhoto(this, 1003);
				}
				catch (CacheException e)
				{
					UiHelper.showInfoToastRes(R.string.toast_warn_camera_activity_not_found);
					finish();
				}
			}
			else
			{
				IntentUtil.pickImage(this, 1005);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putSerializable("image_info", photoInfo);

		if (cameraFile != null)
			outState.putSerializable("camera_file", cameraFile);
	}

	@Override
	public String getScreenName()
	{
		return null;
	}
}
