/*
 * Switches among loading, error, empty and content views like a plain compound list, but the
 * content child is a pull-to-refresh list whose inner ListView holds the adapter. The children,
 * the optional empty-message text and the injected event manager are found in onFinishInflate. The
 * retry button, when present, fires a TextEvent tagged with the name from setName. Calling
 * setShowEmptyWhenDataIsEmpty(false) makes showContent show the list even when its adapter is
 * missing or empty.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorviro.ep.R;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class CompoundPullToRefreshListView extends FrameLayout {

	PullToRefreshListView listView;
	View loadingView;
	View errorView;
	View emptyView;
	TextView emptyTextView;
	View retryButton;
	String name;
	/**
	 * Defaults to true, so a missing or empty adapter brings up the empty view unless a caller
	 * turns this off.
	 */
	private boolean showEmptyWhenDataIsEmpty = true;

	@Inject
	EventManager evManager;

	public CompoundPullToRefreshListView(Context context) {
		super(context);
	}

	public CompoundPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompoundPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void showLoading() {
		errorView.setVisibility(GONE);
		listView.setVisibility(GONE);
		emptyView.setVisibility(GONE);
		loadingView.setVisibility(VISIBLE);
	}

	public void showError() {
		listView.setVisibility(GONE);
		loadingView.setVisibility(GONE);
		emptyView.setVisibility(GONE);
		errorView.setVisibility(VISIBLE);
	}

	public void showContent() {
		loadingView.setVisibility(GONE);
		errorView.setVisibility(GONE);
		// With the flag off, the empty view keeps the visibility earlier calls gave it. Both
		// showLoading and showError set it to GONE.
		if (!showEmptyWhenDataIsEmpty) {
			listView.setVisibility(VISIBLE);
		} else {
			// The adapter is set on the wrapped ListView, not on the pull-to-refresh wrapper, so
			// emptiness is checked there.
			ListView actualView = listView.getRefreshableView();
			if (actualView.getAdapter() == null
					|| actualView.getAdapter().isEmpty()) {
				listView.setVisibility(GONE);
				emptyView.setVisibility(VISIBLE);
			} else {
				emptyView.setVisibility(GONE);
				listView.setVisibility(VISIBLE);
			}
		}
	}

	public PullToRefreshListView getLv() {
		return listView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// evManager stays null until this runs, so retry clicks depend on the view having been
		// inflated from XML.
		RoboGuice.injectMembers(getContext(), this);

		listView = (PullToRefreshListView) findViewById(R.id.complv_lv);
		loadingView = findViewById(R.id.complv_loading);
		errorView = findViewById(R.id.complv_error);
		emptyView = findViewById(R.id.complv_empty);
		emptyTextView = (TextView) findViewById(R.id.empty_tv);
		retryButton = findViewById(R.id.error_retry_btn);
		if (retryButton != null) {
			retryButton
					.setOnClickListener(new CompoundPullToRefreshListViewRetryListener(
							this));
		}
	}
	
	/**
	 * Takes a string resource id. Nothing happens when the layout has no empty_tv text view.
	 */
	public void setEmptyTvStr(int curId){
		if(emptyTextView!=null){
			emptyTextView.setText(curId);
		}		
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowEmptyWhenDataIsEmpty(boolean showEmptyWhenDataIsEmpty) {
		this.showEmptyWhenDataIsEmpty = showEmptyWhenDataIsEmpty;
	}

}
