/*
 * Content provider that serves one bundled sound asset, episode_noti.wav, for any URI; querying,
 * inserting, updating and deleting do nothing and return 0 or null.
 */
package com.dorviro.ep;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class SoundContentProvider
	extends ContentProvider {

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0 ;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * The uri and mode are ignored. If the asset cannot be opened, the error is logged and null is
	 * returned, so the caller gets no file.
	 */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
		AssetFileDescriptor fileDescriptor = null;
		try {
			fileDescriptor = getContext().getAssets().openFd("episode_noti.wav");
		} catch (IOException e) {
			Log.e("episode", "SoundContentProvider.openAssetFile:", e);
		}
		return fileDescriptor;
	}
}
