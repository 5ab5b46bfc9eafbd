/*
 * Caches the loading view, error view and retry button of a load-more footer, and wires the given
 * listener to the retry button. The layout must contain the autoloading_error_btn id, or setting
 * the listener throws.
 */
package com.dorviro.ep.model;

import android.view.View;

import com.dorviro.ep.R;

public class LoadMoreFooterHolder {
	View	errorBtn;
	View	errorView;
	View	loadingView;

	public LoadMoreFooterHolder(View v, String adapterName, View.OnClickListener listener) {
		loadingView = v.findViewById(R.id.autoloading_loading);
		errorView = v.findViewById(R.id.autoloading_error);
		errorBtn = v.findViewById(R.id.autoloading_error_btn);

		errorBtn.setOnClickListener(listener);
	}
}
