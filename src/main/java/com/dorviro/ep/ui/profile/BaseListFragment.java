package com.dorviro.ep.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockListFragment;
import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.activity.BaseActivity;

import roboguice.event.EventManager;

/**
 * Abstract base class for list fragments that show a loading view while the list content is being retrieved,<br />
 * an error view if the content couldn't be loaded, or the list view if the entries are successfully loaded.<br />
 * The layout resource (see {@link #getLayoutId()}) is expected to contain a loading view, an error view and a list view.
 */
public abstract class BaseListFragment extends RoboSherlockListFragment implements com.google.android.a.a.a.j {

	private View errorView = null;
	protected View listView = null;
	private View loadingView = null;
	@Inject
	private EventManager evManager;
	private Button retryButton = null;
	private TextView emptyView = null;

	/**
	 * Implemented concrete class will retry request data calling this method
	 */
	protected abstract void showLoading();

	/**
	 * Return the layout resource for the concrete fragment
	 */
	abstract public int getLayoutId();

	/**
	 * Shows only the error view and hides the list and loading views. Does nothing when the layout
	 * has no error view.
	 */
	public void showContent() {
		if (errorView != null) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the hosting activity cast to BaseActivity. The cast throws if the fragment is hosted
	 * by any other activity.
	 */
	public BaseActivity hideAll() {
		BaseActivity activity = (BaseActivity) getActivity();
		return activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout from getLayoutId() must contain the loading and list views, because both are
		// used without null checks. The error view is optional.
		ViewGroup gt = (ViewGroup) inflater.inflate(getLayoutId(), container, false);

		// get handles to the common sub-views
		View progressContainer = gt.findViewById(R.id.listf_loading);
		progressContainer.setId(LOADING_ID);
		this.loadingView = progressContainer;

		View content = gt.findViewById(R.id.listf_list);
		content.setId(16711683);
		this.listView = content;

		this.errorView = gt.findViewById(R.id.listf_error);
		if (errorView != null) {
			// If an error view exists, it must contain the retry button, or the listener setup
			// throws.
			this.retryButton = (Button) errorView.findViewById(R.id.error_retry_btn);
			retryButton.setOnClickListener(new RetryClickListener(this));
		}

		// reset all visibilities
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
		// All views start hidden until setListShown or showContent picks a state.
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);

		emptyView = (TextView) gt.findViewById(R.id.empty_tv);
		if (emptyView != null) {
			// Subclasses override setupViews() to supply a different empty-list string resource.
			emptyView.setText(setupViews());
		}

		return gt;
	}

	protected int setupViews() {
		return R.string.label_list_empty_general;
	}

	private static final int LOADING_ID = 16711682;

	/**
	 * Toggles between the loading and list views and always hides the error view. Skipped entirely
	 * when the layout has no error view.
	 */
	private void showState(boolean showContent) {
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
			this.loadingView.setVisibility(showContent ? View.GONE : View.VISIBLE);
			this.listView.setVisibility(showContent ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setListShown(boolean showContent) {
		// Local views are switched before the superclass applies its own state.
		showState(showContent);

		super.setListShown(showContent);
	}

	@Override
	public void setListShownNoAnimation(boolean showContent) {
		showState(showContent);

		super.setListShownNoAnimation(showContent);
	}

	/**
	 * Analytics page path of the screen, or null for none.
	 */
	public String getScreenName() {
		return null;
	}

	@Override
	public String b() {
		return getScreenName();
	}

}
