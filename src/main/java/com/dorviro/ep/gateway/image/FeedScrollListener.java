package com.dorviro.ep.gateway.image;

import android.widget.AbsListView;

import com.dorviro.ep.activity.PageHost;

/**
 * Holds the page's image loads while the list flings and runs them once it slows down.
 */
public class FeedScrollListener implements AbsListView.OnScrollListener {

	final PageHost page;

	public FeedScrollListener(PageHost page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The page drops its loader while paused, so there may be none.
		ImageLoader loader = page.getImageLoader();
		if (loader != null) {
			if (scrollState == SCROLL_STATE_FLING) {
				loader.pause();
			} else {
				loader.resume();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
