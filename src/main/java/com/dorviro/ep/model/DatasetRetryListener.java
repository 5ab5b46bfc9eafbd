/*
 * Handles the retry button on a LoadMoreListAdapter footer. It clears the failure flag, redraws
 * the list so the footer shows loading again, and fires a LoadMoreEvent with the adapter's name.
 */
package com.dorviro.ep.model;

import android.view.View;

class DatasetRetryListener implements View.OnClickListener {
	final LoadMoreListAdapter	adapter;

	DatasetRetryListener(LoadMoreListAdapter adapter_) {
		adapter = adapter_;
	}

	@Override
	public void onClick(View v) {
		adapter.isLoadMoreFailed = false;
		adapter.notifyDataSetChanged();
		adapter.evManager.fire(new LoadMoreEvent(adapter.adapterName));
	}

}
