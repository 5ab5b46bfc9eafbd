/*
 * Base fragment that gets a photo from the camera or the gallery, optionally crops it, and
 * announces the result. onActivityResult dispatches by request code: camera and gallery results go
 * to the crop screen or are published at once, depending on the subclass's CropOptions, and crop
 * results are always published. Publishing replaces imageInfo and fires a ScreenEvent tagged with
 * the concrete class. PhotoEvent choices are acted on only while the fragment is visible, and
 * cameraFile and imageInfo survive recreation through saved state.
 */
package com.dorviro.ep.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.ui.event.PhotoEvent;
import com.dorviro.ep.ui.event.ScreenEvent;
import com.dorviro.ep.ui.dialog.PhotoAddDialogFragment;
import com.dorviro.util.CacheException;
import com.dorviro.util.CacheManager;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.IntentUtil;

import java.io.File;

import roboguice.event.EventManager;
import roboguice.event.Observes;

/**
 * 1. 提供从相册和拍照选取照片的设施
 * 2. 当取得图片时, 发送ScreenEvent事件, 携带图片信息及此Fragment的实现类
 * 3. 会自动处理事件: PhotoEvent. 只有当前Fragment可见时, 才会被处理
 * 
 * 使用流程:
 * 1. 可先使用<code>setImageInfo</code>方法初始化图片信息
 * 2. 裁剪选项通过createCropOptions进行设定(根据不同的需要)
 * 3. 裁剪之后的图片, 如果结果中带有 "set_as_profile_photo", 则图片作为头像
 * 4. PhotoEvent中CAMERA, LIBRARY, DELETE分别对应拍照, 从相册选取, 删除图片
 */
public abstract class PhotoPickerFragment extends StateFragment {
    /**
     * File returned by takePhoto and checked when the camera result comes back, so it is kept in
     * saved state.
     */
    protected File cameraFile = null;
    /**
     * Built in onCreate from createCropOptions and read for every OK camera and gallery result.
     */
    private CropOptions cropOptions;

    @Inject
    private EventManager evManager;
    
    private PhotoInfo imageInfo;
    
    public void setImageInfo(PhotoInfo pi) {
    	imageInfo = pi;
    }
    
    public void postImageChanged(PhotoInfo imageInfo, boolean setAsProfilePhoto) {
    	evManager.fire(new ScreenEvent(imageInfo, setAsProfilePhoto, getClass()));
    }

    public abstract CropOptions createCropOptions();
    
    /**
     * 显示一个对话框选择从相册或相机获取图片
     */
    public void showPhotoDialog() {
    	// Tells the dialog whether a picture is already set, treating a blank path as none.
    	PhotoAddDialogFragment dialog = PhotoAddDialogFragment.newInstance(CommonUtil.isBlank(imageInfo.photoPath));
    	dialog.show(getFragmentManager().beginTransaction(), "frag_diag");
    }
    
    public PhotoInfo getImageInfo() {
    	return imageInfo;
    }
    
    public void clearImage() {
    	imageInfo = new PhotoInfo(false, null);
        if(cameraFile!=null && cameraFile.exists()) {
            CacheManager.deleteFile(getActivity(), cameraFile);
        }
    	cameraFile = null;
    }
    
    /**
     * 从相册获取图片
     */
    public void pickFromLibrary() {
        IntentUtil.pickImage(this, 1005);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any non-OK result, including a cancel, clears temporary media files and then goes to the
    	// superclass.
    	if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 1003:
                    // A missing file means the camera produced nothing usable, so a failure toast
                    // is shown instead.
                    if(cameraFile!=null && cameraFile.exists()) {
                        if(cropOptions.cropEnabled) {
                            // The cropped image comes back under request code 1007 and is handled
                            // below.
                            UiHelper.startCropForFragment(this, 1007,
                                    cropOptions.aspectX, cropOptions.aspectY, cameraFile,
                                    cropOptions.cropShape);
                            
                        }else { 
                        	imageInfo = new PhotoInfo(false, cameraFile.getAbsolutePath());
                            postImageChanged(imageInfo, false);
                        }
                    } else {
                    	UiHelper.showToastRes(R.string.toast_get_photo_failed);
                    }
                    return;
                // 从相册选取
                case 1005: {
                	File extFile = IntentUtil.getImageFileFromIntent(getActivity(), data);
                	// A null file means the gallery result could not be turned into a local file.
                	if (extFile == null) {
                    	UiHelper.showInfoToastRes(R.string.toast_api_error);
                	} else {
                		if (cropOptions.cropEnabled) {
                            UiHelper.startCropForFragment(this, 1007,
                                    cropOptions.aspectX, cropOptions.aspectY, extFile,
                                    cropOptions.cropShape);
                		} else {
                        	imageInfo = new PhotoInfo(false, extFile.getAbsolutePath());
                            postImageChanged(imageInfo, false);
                		}
                	}
                }
                return;
                // 裁剪
                case 1007:
                	// The crop screen reports its output path in EXTRA_OUTPUT and may ask for the
                	// picture to become the profile photo; without that extra the flag is false.
                	String resultPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                	boolean profile = data.getBooleanExtra("set_as_profile_photo", false);
                	imageInfo = new PhotoInfo(false, resultPath);
                	postImageChanged(imageInfo, profile);
                	return;
            }
        } else {
    		CacheManager.clearMediaStoreTemp(getActivity());
        } 
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        cropOptions = createCropOptions();
        
        if (savedInstanceState != null) {
        	// A restore replaces any value set through setImageInfo before onCreate; only a fresh
        	// start with nothing set falls back to an empty PhotoInfo.
        	cameraFile = (File)savedInstanceState.get("camera_file");
        	imageInfo = (PhotoInfo)savedInstanceState.getSerializable("image_info");
        } else if (imageInfo == null) {
        	imageInfo = new PhotoInfo(false, null);
        }
    }
    
    protected void onPhotoOptionSelected(@Observes PhotoEvent event) {
    	// The visibility check means only the picker on screen reacts to a shared PhotoEvent.
    	if (isVisible()) {
    		switch (event.source) {
    		case CAMERA:
    			takePhoto();
    			break;
    		case DELETE:
                deletePhoto();
    			break;
    		case LIBRARY:
    			pickFromLibrary();
    			break;
    		}
    	}
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("image_info", imageInfo);
        // cameraFile is stored only when set, so a restore without it reads null.
        if (cameraFile!=null) {
        	outState.putSerializable("camera_file", cameraFile);
        }
    }
    
    /**
     * 向相机获取图片
     */
    public void takePhoto() {
        try {
            // On CacheException a toast is shown and cameraFile keeps its previous value.
            cameraFile = IntentUtil.takePhoto(this, 1003);
           
        } catch (CacheException e) {
            UiHelper.showInfoToastRes(R.string.toast_warn_camera_activity_not_found);
        }    	
    }
    
    /**
     * 删除图片
     */
    protected void deletePhoto() {
    	// Deletion is published like any other change, with a null path, a null photo key and no
    	// profile flag.
    	imageInfo = new PhotoInfo(false, null);
    	imageInfo.setPhotoKey(null);
        postImageChanged(imageInfo, false);
    }
    


}
