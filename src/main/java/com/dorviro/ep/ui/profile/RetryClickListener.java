/*
 * Retry-button handler that asks the owning BaseListFragment to show its loading state again
 * through showLoading.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BaseListFragment fragment;

	RetryClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
	}
}
