/*
 * Uploads a local photo for a target type, with an optional caption, public flag and force flag.
 * The file is first compressed into a cached copy, and that copy is uploaded. The result records
 * the original path, and on failure BaseTask attaches the original path to the finished event.
 */
package com.dorviro.ep.task;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.api.PhotoUploadApi;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.util.CacheManager;
import com.dorviro.util.ImageUtil;

public class PhotoUploadTask extends BaseTask<UploadPhotoResult>
{
	private String filePath;
	private PhotoType target;
	private String caption;
	private boolean isPublic;
	private boolean forceUpload = false;
	
	public PhotoUploadTask(Context context, PhotoType target, String filePath)
	{
		this(context, target, filePath, null);
	}
	
	public PhotoUploadTask(Context context, PhotoType target, String filePath, String caption)
	{
		this(context, target, filePath, caption, false);
	}
	
	public PhotoUploadTask(Context context, PhotoType target, String filePath, String caption, boolean isPublic)
	{
		super(context, TaskType.TASK_PHOTO_UPLOAD);
		this.filePath = filePath;
		this.target = target;
		this.caption = caption;
		this.isPublic = isPublic;
	}

	/**
	 * Goes through the caption constructor, so the caption is null and isPublic is false.
	 */
	public PhotoUploadTask(Context context, PhotoType target, String filePath, boolean forceUpload)
	{
		this(context, target, filePath, null);
		this.forceUpload = forceUpload;
	}
	
	@Override
	protected Bundle createResultBundle(Throwable ex)
	{
		Bundle result = new Bundle();
		result.putString("photo_file_path",	filePath);
		return result;
	}


	@Override
	protected UploadPhotoResult runTask()
	{
		return uploadPhoto();
	}
	
	protected UploadPhotoResult uploadPhoto()
	{
		String uploadFilePath = filePath;
		try
		{
			// If compression throws, the warning is logged and the original path is uploaded
			// instead.
			uploadFilePath = ImageUtil.compressToFile(getContext(),
					filePath, 1280, CacheManager.getSecretDir(context));
		}
		catch(Throwable e2)
		{
			Log.w("episode", "UploadPhotoTask.runTask:", e2);
		}
		
		try
		{
			UploadPhotoResult result = PhotoUploadApi.uploadPhoto(
						uploadFilePath, target, caption, isPublic, forceUpload);
			// Listeners get back the original path, not the path of the compressed copy.
			result.localFilePath = filePath;
			return result;
		}
		finally
		{
			// Runs whether uploadPhoto returns or throws.
			CacheManager.deleteCachedPath(getContext(), uploadFilePath);
		}
	}
}
