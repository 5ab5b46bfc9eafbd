/*
 * Shows a full-screen preview of a local photo file whose path comes in as an intent extra. The
 * bitmap is loaded directly with ImageUtil, so the shared layout's loading and error views are
 * hidden at once. Tapping the photo is handled by PhotoViewerToggleListener.
 */
package com.dorviro.ep.activity.group.board;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.util.ImageUtil;

import java.io.File;

import roboguice.inject.InjectView;

public class FeedInputPhotoViewer extends BaseActivity {
	
	public static Intent createIntent(Activity context, String photoFilePath){
		Intent intent = new Intent(context, FeedInputPhotoViewer.class);
		intent.putExtra("photo_file_path", photoFilePath);
		return intent;
	}
	
	@InjectView(R.id.photo_iv)
	ImageView photoView;
	
	@Override
	public String getScreenName() {
		return null;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.a_photo_viewer;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// action bar overlay feature
		requestWindowFeature(9L);
		super.onCreate(savedInstanceState);
		findViewById(R.id.frag_loading).setVisibility(View.GONE);
		findViewById(R.id.frag_error).setVisibility(View.GONE);
		
		Intent intent = getIntent();
		String photoFilePath = intent.getStringExtra("photo_file_path");
		
		// The load returns the bitmap at once, on this thread, so nothing waits on a callback.
		Bitmap bmp = ImageUtil.loadImage(
				getApplicationContext(), 
				new File(photoFilePath));
		photoView.setImageBitmap(bmp);
		photoView.setOnClickListener(new PhotoViewerToggleListener(this));
	}
	
}
