/*
 * Shows a zoomable, full-screen photo that is a board photo, a shared photo or a local file. Three
 * factory methods build the launch intent, and each returns null for a blank URL. On every
 * onStart, loadImage picks a downloader from dateLong and the fb_share_photo flag, then loads the
 * image asynchronously. The menu can save the cached image to the library, or, for hosts only, set
 * it as the group background or cover. Setting a cover runs in order: crop, then PhotoUploadTask,
 * then GroupUpdateTask. Task start and finish events drive the progress indicator and the result
 * toasts.
 */
package com.dorviro.ep.activity.group.board;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.api.PhotoType;
import com.dorviro.ep.gateway.AppSession;
import com.dorviro.ep.gateway.PendingNavigation;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.ep.model.GroupBackgroundSource;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.model.ServerPhoto;
import com.dorviro.ep.model.GroupInfo;
import com.dorviro.ep.model2.Location2;
import com.dorviro.ep.model2.UploadPhotoResult;
import com.dorviro.ep.task.PhotoUploadTask;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.TaskStartedEvent;
import com.dorviro.ep.task.board.GroupUpdateTask;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.CacheManager;
import com.dorviro.util.image.FileImageDownloader;
import com.dorviro.util.image.ImageDownloader;
import com.dorviro.util.image.ImageLoader;

import java.io.File;

import roboguice.event.Observes;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * display image as "full screen"
 * 
 *
 */
public class FeedPhotoViewActivity extends BaseActivity {

	/**
	 * Returns null when photoUrl is blank, so callers must check for it. The group id is empty and
	 * fb_share_photo is true, so a non-negative dateLong makes loadImage use the FB_SHARE_PUBLIC
	 * downloader.
	 */
	public static Intent createIntent(Activity context, String photoUrl, long dateLong){
		Intent intent = null;
		if(CommonUtil.isBlank(photoUrl)){
		}else{
			intent = new Intent(context, FeedPhotoViewActivity.class)
					.putExtra("photo", photoUrl)
					.putExtra("group_id", "")
					.putExtra("fb_share_photo", true)
					.putExtra("date_long", dateLong)
					.putExtra("am_i_host", false);
		}
		return intent;
	}
	
	/**
	 * Sets dateLong to -1, which makes loadImage read the image as a file and hides the save item;
	 * it returns null for a blank URL.
	 */
	public static Intent createIntentWithGroup(Activity context, String photoUrl, String groupId){
		Intent intent = null;
		// photoUrl might be file path
		if(CommonUtil.isBlank(photoUrl)){
		}else{
			intent = new Intent(context, FeedPhotoViewActivity.class)
					.putExtra("photo", photoUrl)
					.putExtra("group_id", groupId)
					.putExtra("date_long", -1)
					.putExtra("am_i_host", false);
		}
		return intent;
	}
	
	/**
	 * Returns null for a blank URL; the location extra is added only when loc is non-null.
	 */
	public static Intent createIntentWithLocation(Activity context, String photoUrl, 
			String groupId, boolean amIHost, long dateLong, Location2 loc){
		Intent intent = null;
		
		if(CommonUtil.isBlank(photoUrl)){
		}else{
			intent = new Intent(context, FeedPhotoViewActivity.class)
					.putExtra("photo", photoUrl)
					.putExtra("group_id", groupId)
					.putExtra("am_i_host", amIHost)
					.putExtra("date_long", dateLong);
			if(loc != null){
				intent.putExtra("location", loc);
			}
		}

		return intent;
	}
	
	@InjectExtra("photo") String photoUrl;
	@InjectExtra("group_id") String groupId;
	@InjectExtra("am_i_host") boolean amIHost;
	/**
	 * A negative value marks a local file path; zero or more marks a server photo and is also
	 * passed on when saving to the library.
	 */
	@InjectExtra("date_long") long dateLong;
	
	@InjectView(R.id.photo_iv) 
	it.sephiroth.android.library.imagezoom.c photoZoomView;

	
	View loadingView;
	View errorView;
	
	// button to retry load image
	Button retryButton;
	
	/**
	 * These stay null until onCreateOptionsMenu runs, which is why enableMenuItems checks all
	 * three first.
	 */
	MenuItem saveToLibraryItem;
	MenuItem setBackgroundItem;
	MenuItem setCoverItem;
	
	// cover temporary file
	File coverFile;
	
	/**
	 * enableMenuItems is only called, from onCreateOptionsMenu and onResume, while this is true.
	 */
	boolean menuCreated = false;
	
	/**
	 * Set in loadImage. saveToLibrary and setAsCover use it to find the cached copy of the image.
	 */
	String imageKey = null;
	
	/**
	 * Holds the last group update sent, and onTaskFinished reads its cover photo to choose the
	 * success toast.
	 */
	GroupInfo groupDraft = null;
	
	/**
	 * save the cached image to the photo library
	 */
	private void saveToLibrary(){
		try{
			// A false result or any Throwable shows the API error toast.
			boolean saved = AppSession.savePhoto(getApplicationContext(), imageKey, null, dateLong);
			if(saved){
				UiHelper.showErrorToastRes(R.string.toast_image_saved_to_libray);
			}else{
				UiHelper.showToastRes(R.string.toast_api_error);
			}
		}catch(Throwable ex){
			UiHelper.showToastRes(R.string.toast_api_error);
		}

	}
	
	private void setAsCover(){
		try{
			// The cached file under imageKey goes to the crop screen, and the result returns to
			// onActivityResult with request code 1007.
			coverFile = CacheManager.getCachedFile(
					getApplicationContext(), 
					imageKey);
			UiHelper.startCropForResult(FeedPhotoViewActivity.this, 1007, 12, 5, coverFile, null);
		}catch(Throwable ex){
			Log.w("episode", "FeedPhotoViewActivity.setAsCover:", ex);
			UiHelper.showToastRes(R.string.toast_api_error);
		}
	}
	
	private void setAsBackground(){
		
		// Only the background photo is set, and the cover stays blank, so the finished update
		// shows the background toast.
		groupDraft = new GroupInfo();
		groupDraft.setGroupId(groupId);
		groupDraft.setBackgroundPhoto(photoUrl);
		GroupUpdateTask task = new GroupUpdateTask(this, groupDraft);
		task.execute();
	
	}	
	
	@Override
	public String getScreenName() {
		return null;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.a_photo_viewer;
	}
	
	/**
	 * called by on start
	 */
	public void loadImage(){
		
		// The key always comes from a BOARD_PHOTO_MAX server photo, whichever downloader is chosen
		// below.
		imageKey = new ServerPhoto(photoUrl, ImageType.BOARD_PHOTO_MAX).getImageDownloader().getImageKey();
		
		boolean fbSharePhoto = getIntent().getBooleanExtra("fb_share_photo", false);
		ImageDownloader imgDown;
		
		// server photo downloader
		if(dateLong >= 0L){
			if(fbSharePhoto){
				imgDown = new ImageUrl(photoUrl, ImageType.FB_SHARE_PUBLIC);
			}else{
				imgDown = new GroupBackgroundSource(photoUrl, ImageType.BOARD_PHOTO_MAX);
			}
			
		}else{
			imgDown = new FileImageDownloader(photoUrl, getResources().getInteger(R.integer.photo_max_size));
		}

		// load image with callback
		FeedPhotoLoadCallback callback = new FeedPhotoLoadCallback(this, this, R.drawable.photo_icon_3, photoZoomView);
		// Loads through the main handler, and the callback gets this activity, the photo_icon_3
		// drawable and the zoom view to work on.
		ImageLoader.load(
				this,
				EpisodeApplication.getMainHandler(),
				imgDown,
				callback);
	}
	
	protected void showLoadingView(){
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		photoZoomView.setVisibility(View.GONE);
	}
	
	protected void showErrorView(){
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		photoZoomView.setVisibility(View.GONE);
	}
	
	protected void showPhotoView(){
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		photoZoomView.setVisibility(View.VISIBLE);
	}
	
	protected void enableMenuItems(){
	    // Guard because the menu may not exist yet when this is called.
	    if(saveToLibraryItem != null && setCoverItem != null && setBackgroundItem != null){
	    	saveToLibraryItem.setEnabled(true);
			setCoverItem.setEnabled(true);
			setBackgroundItem.setEnabled(true);
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful crop started by setAsCover leads on; its output path is read from
		// EXTRA_OUTPUT and uploaded.
		if(requestCode == 1007 && resultCode == RESULT_OK){
			String photoPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
			uploadCover(photoPath);
 		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// action bar overlay feature
		requestWindowFeature(9L);
		super.onCreate(savedInstanceState);
		
        loadingView = findViewById(R.id.frag_loading);
		errorView = findViewById(R.id.frag_error);

		retryButton = (Button) findViewById(R.id.error_retry_btn);
		retryButton.setOnClickListener(new FeedPhotoClickListener(this));
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		photoZoomView.setSingleTouchListener(new FeedActionBarToggleListener(this));
		// Starts in the loading state; onStart then begins the actual load.
		showLoadingView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.a_photo_viewer, menu);
        
        saveToLibraryItem = menu.findItem(R.id.menu_save_to_lib);
		setBackgroundItem = menu.findItem(R.id.menu_set_as_bg);
		setCoverItem = menu.findItem(R.id.menu_set_as_cover);
		
		// Non-hosts never see the cover and background actions, and a local file (dateLong below
		// 0) hides the save action.
		if(!amIHost){
			setCoverItem.setVisible(false);
			setBackgroundItem.setVisible(false);
		}

		if(dateLong < 0){
			saveToLibraryItem.setVisible(false);
		}
		
		if(menuCreated){
			enableMenuItems();
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.menu_set_as_cover:
			setAsCover();
			return true;
		case R.id.menu_set_as_bg:
			setAsBackground();
			return true;			
		case R.id.menu_save_to_lib:
			saveToLibrary();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(menuCreated){
			enableMenuItems();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the image is loaded again each time the screen becomes visible.
		loadImage();
	}
	
	public void onTaskFinished(@Observes TaskFinishedEvent evt){
		switch(evt.taskType){
			// Two-step cover change: a successful upload starts GroupUpdateTask with the uploaded
			// file as the cover, and the progress stays shown. An upload failure hides the
			// progress and shows an error.
			case TASK_PHOTO_UPLOAD:
				if(evt.isSuccess()){
					UploadPhotoResult res = (UploadPhotoResult) evt.result;
					groupDraft = new GroupInfo();
					groupDraft.setGroupId(groupId);
					groupDraft.setCoverPhoto(res.photoFile);
					GroupUpdateTask task2 = new GroupUpdateTask(this, groupDraft);
					task2.execute();
				}else{
					hideProgress();
					UiHelper.showToastRes(R.string.toast_api_error);
				}
				break;
			case TASK_GROUP_UPDATE:
				// Progress is hidden whether the update succeeds or fails. On success, the group
				// list and the board are both marked for reload.
				hideProgress();
				if(evt.isSuccess()){
					PendingNavigation.requestGroupListReload();
					PendingNavigation.requestBoardReload();
					if(groupDraft != null){
						// A non-blank cover photo means a cover change, so the cover toast is
						// shown; a blank one means setAsBackground ran, so the background toast is
						// shown.
						if(!CommonUtil.isBlank(groupDraft.getCoverPhoto())){
							UiHelper.showErrorToastRes(R.string.toast_group_cover_change_success);
						}else{
							UiHelper.showErrorToastRes(R.string.toast_group_bg_change_success);
						}

					}
				}else{
					UiHelper.showToastRes(R.string.toast_api_error);
				}
			default:
				break;
		}
	}
	
	public void onTaskPrepare(@Observes TaskStartedEvent evt){
		// Any task start shows the progress indicator; onTaskFinished hides it.
		showProgress();
	}
	
	private void uploadCover(String filePath){
		// Uploads the cropped file as the COVER_PHOTO type; its finish event continues in
		// onTaskFinished.
		PhotoUploadTask task = new PhotoUploadTask(
				FeedPhotoViewActivity.this, 
				PhotoType.COVER_PHOTO, 
				filePath);
		task.execute();
	}
}
