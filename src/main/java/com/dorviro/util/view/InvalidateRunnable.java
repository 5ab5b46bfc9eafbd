/*
 * Delayed task posted by requestInvalidate: clears the pending flag, then invalidates the
 * adapter's data set.
 */
package com.dorviro.util.view;

class InvalidateRunnable implements Runnable {
	final PagingArrayAdapter adapter;
	InvalidateRunnable(PagingArrayAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void run() {
		adapter.isInvalidating.set(false);
		adapter.notifyDataSetInvalidated();
	}
}
