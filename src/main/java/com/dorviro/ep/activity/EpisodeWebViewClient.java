package com.dorviro.ep.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows EpisodeWeb's loading view while a page loads.
 */
class EpisodeWebViewClient extends WebViewClient {

	final EpisodeWeb activity;

	EpisodeWebViewClient(EpisodeWeb activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
	}

}
