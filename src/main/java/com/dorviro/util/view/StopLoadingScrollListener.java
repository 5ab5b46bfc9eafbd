/*
 * Pauses image loading while a list flings. A fling sets delayLoading on the adapter, and idle or
 * touch scrolling clears it, which makes the adapter refresh its rows so that the skipped images
 * load.
 */
package com.dorviro.util.view;

import android.widget.AbsListView;

class StopLoadingScrollListener implements AbsListView.OnScrollListener {
	final ImageViewHolderAdapter adapter;
	
	StopLoadingScrollListener(ImageViewHolderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_FLING: // touch up from screen, list still moving
				adapter.setDelayLoading(true);
				break;
			case SCROLL_STATE_IDLE:
			case SCROLL_STATE_TOUCH_SCROLL: // touch on screen
			default:
				adapter.setDelayLoading(false);
				break;
		}
	}
}
