package com.dorviro.ep.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows EpisodeWeb's loading view until the page's progress reaches 100.
 */
class EpisodeWebChromeClient extends WebChromeClient {

	final EpisodeWeb activity;

	EpisodeWebChromeClient(EpisodeWeb activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.loadingView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}

}
