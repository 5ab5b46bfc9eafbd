/*
 * Previews a photo file before it is sent in a chat and returns the user's choice to the calling
 * screen. The path comes in through createIntent's extra, and the image is loaded with the
 * photo_max_size limit. The options menu toggles whether the photo also goes to the board.
 * Confirming returns the path and that flag with RESULT_OK, and cancelling returns
 * RESULT_CANCELED.
 */
package com.dorviro.ep.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.util.ImageUtil;

import java.io.File;

import roboguice.inject.InjectView;

public class ChatPhotoConfirm extends BaseActivity {

	public static Intent createIntent(FragmentActivity parentActivity, String photoFilePath) {
		Intent intent = new Intent(parentActivity, ChatPhotoConfirm.class);
		intent.putExtra("photo_file_path", photoFilePath);
		return intent;
	}

	/**
	 * Kept from onCreateOptionsMenu so that both board choices can swap its icon.
	 */
	private MenuItem sendBoardItem;
	/**
	 * Starts true, so confirming without using the menu also posts to the board.
	 */
	private boolean sendToBoard = true;
	private String photoFilePath = null;

	@InjectView(R.id.photo_iv) ImageView photoView;
	View loadingView;
	View errorView;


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
		super.onCreate(savedInstanceState);

		loadingView = findViewById(R.id.frag_loading);
		errorView = findViewById(R.id.frag_error);
		// The shared viewer layout's loading and error panes are not used here, so both start
		// hidden.
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);

		photoFilePath = getIntent().getStringExtra("photo_file_path");

		//load image
		Bitmap image = null;
		// Any failure while loading, including errors caught as Throwable, shows the API error
		// toast and closes the screen.
		try{
			image = ImageUtil.loadRotatedImage(getApplicationContext(), new File(photoFilePath),
					getResources().getInteger(R.integer.photo_max_size));
		}catch (Throwable e) {
			UiHelper.showToastRes(R.string.toast_api_error);
			finish();
			return;
		}

		// A null bitmap is reported as a missing photo.
		if (image == null) {
			UiHelper.showToastRes(R.string.toast_photo_view_photo_not_found);
			finish();
		}
		photoView.setImageBitmap(image);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.a_chat_photo_confirm, menu);
		sendBoardItem = menu.findItem(R.id.menu_chat_photo_send_board);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = true;
		switch (item.getItemId()) {
			// Each board choice updates both the flag that is returned and the toolbar icon that
			// shows it.
			case R.id.menu_chat_photo_send_board_ok:
				sendToBoard = true;
				item.setChecked(true);
				sendBoardItem.setIcon(R.drawable.tb_board_on);
				break;
			case R.id.menu_chat_photo_send_bard_no:
				sendToBoard = false;
				sendBoardItem.setIcon(R.drawable.tb_board_off);
				item.setChecked(true);
				break;

			case R.id.menu_chat_photo_cancel:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			// The result reuses the input's path key and adds the board flag.
			case R.id.menu_chat_photo_ok:
				final Intent intent = new Intent();
				intent.putExtra("photo_file_path", photoFilePath);
				intent.putExtra("chat_photo_to_board", sendToBoard);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				status = super.onOptionsItemSelected(item);
		}
		return status;
	}
}
