/*
 * Shows either a spinning loading indicator or an error panel with a retry button, both inflated
 * from one layout into this LinearLayout. The constructor finds the child views, starts an endless
 * rotation on the refresh image and then calls setOk(true), so the view starts in the loading
 * state. setOk switches which panel is visible, and callers attach retry handling through
 * setRetryClickLister.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorviro.ep.R;

public class AutoLoadingView extends LinearLayout {

	private boolean ok;
	private View errorView;
	private View loadingView;
	private Button retryButton;
	private Animation rotateAnimation;
	private ImageView refreshImage;
	
	public AutoLoadingView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.v_autoloading_loading_chat, this);
		errorView = findViewById(R.id.autoloading_error);
		loadingView = findViewById(R.id.autoloading_loading);
		
		retryButton = (Button)findViewById(R.id.autoloading_error_btn);
		
		refreshImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		final LinearInterpolator interpolator = new LinearInterpolator();
		// One full turn about the image's own centre (half its width and height) every 600 ms, at
		// constant speed, restarting forever.
		rotateAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(600);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		refreshImage.startAnimation(rotateAnimation);
		
		// Has to come after the findViewById calls, because setOk uses errorView and loadingView.
		setOk(true);
	}

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
		if (ok) {
			// INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
			errorView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	public void setRetryClickLister(final OnClickListener listener) {
		this.retryButton.setOnClickListener(listener);
	}

}
