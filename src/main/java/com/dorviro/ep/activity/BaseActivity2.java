package com.dorviro.ep.activity;

import android.os.Bundle;

import com.dorviro.ep.gateway.image.ImageLoader;

/**
 * Screen whose fragments load row images through one image loader owned by the screen.
 */
public abstract class BaseActivity2 extends BaseActivity implements PageHost {

	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, because restored fragments ask for it while it runs.
		imageLoader = new ImageLoader(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	@Override
	protected void onDestroy() {
		imageLoader.stop();
		super.onDestroy();
	}
}
