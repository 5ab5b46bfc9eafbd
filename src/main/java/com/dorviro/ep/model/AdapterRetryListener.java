/*
 * Handles the retry button on a ListAdapterBase footer. It clears the adapter's failure flag,
 * redraws the list so the footer shows loading again, and fires a LoadMoreEvent with the adapter's
 * name.
 */
package com.dorviro.ep.model;

import android.view.View;

class AdapterRetryListener implements View.OnClickListener {
	final ListAdapterBase	adapter;

	AdapterRetryListener(ListAdapterBase adapter_) {
		adapter = adapter_;
	}

	@Override
	public void onClick(View v) {
		adapter.isLoadMoreFailed = false;
		adapter.notifyDataSetChanged();
		adapter.evManager.fire(new LoadMoreEvent(adapter.adapterName));
	}

}
