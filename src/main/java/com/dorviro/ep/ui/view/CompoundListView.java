/*
 * Frame that switches among four children from its layout: a list, a loading view, an error view
 * and an empty view. Each show method sets all four. The child references and the injected event
 * manager are filled in onFinishInflate, so the show methods work only for instances inflated from
 * XML with those ids. A retry button, if the layout has one, fires a TextEvent carrying the name
 * set through setName.
 */
package com.dorviro.ep.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.inject.Inject;
import com.dorviro.ep.R;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class CompoundListView extends FrameLayout {

	ListView listView;
	View loadingView;
	View errorView;
	View emptyView;
	View retryButton;
	/**
	 * Tag carried by the retry TextEvent. It stays null until setName is called.
	 */
	String name;

	@Inject
	EventManager evManager;

	public CompoundListView(Context context) {
		super(context);
	}

	public CompoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompoundListView(Context context, AttributeSet attrs, int defStyle) {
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

	/**
	 * Falls back to the empty view when no adapter is set or the adapter has no items, so the
	 * adapter should be set and filled before this is called.
	 */
	public void showContent() {
		loadingView.setVisibility(GONE);
		errorView.setVisibility(GONE);
		if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
			listView.setVisibility(GONE);
			emptyView.setVisibility(VISIBLE);
		} else {
			emptyView.setVisibility(GONE);
			listView.setVisibility(VISIBLE);
		}
	}
	
	public ListView getLv() {
		return listView;
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection happens here rather than in the constructors, so evManager is null until
        // inflation finishes.
        RoboGuice.injectMembers(getContext(), this);

        listView = (ListView)findViewById(R.id.complv_lv);
        loadingView = findViewById(R.id.complv_loading);
        errorView = findViewById(R.id.complv_error);
        emptyView = findViewById(R.id.complv_empty);
        retryButton = findViewById(R.id.error_retry_btn);
		// The retry button is optional in the layout. Without it, no retry event can be fired.
		if (retryButton != null) {
			retryButton.setOnClickListener(new CompoundListViewRetryListener(this));
		}
    }
	
	public void setName(String name) {
		this.name = name;
	}
}
