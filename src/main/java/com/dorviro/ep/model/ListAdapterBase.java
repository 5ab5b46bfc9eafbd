/*
 * Base for paged list adapters that show a footer row while more data is expected and request the
 * next page by firing a LoadMoreEvent tagged with the adapter's name. Drawing the footer fires the
 * event at most once, until add() or onLoadMoreFinished resets isLoadingMore. The caller is
 * expected to add the new items and then call onLoadMoreFinished. Alternatively it calls
 * onLoadMoreFailed, which switches the footer to an error view whose retry button
 * (AdapterRetryListener) clears the failure and fires again.
 */
package com.dorviro.ep.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.util.view.AdapterViewHolder;
import com.dorviro.util.view.PagingArrayAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public abstract class ListAdapterBase<T, H extends AdapterViewHolder> extends PagingArrayAdapter<T, H> {
	public static final int	VIEW_TYPE_MORE	= 0;

	@Inject
	EventManager					evManager;

	/**
	 * Keeps one request in flight; getView can run many times for the same footer while scrolling.
	 */
	private AtomicBoolean	isLoadingMore		= new AtomicBoolean(false);
	/**
	 * Package-private so AdapterRetryListener can clear it before firing again.
	 */
	boolean								isLoadMoreFailed	= false;

	private final int			loadingViewResId;
	final String					adapterName;

	public ListAdapterBase(Context context, String adapterName) {
		this(context, adapterName, R.layout.v_autoloading_loading);
	}

	public ListAdapterBase(Context context, String adapterName, int layoutResourceId_) {
		super(context);
		this.loadingViewResId = layoutResourceId_;
		this.adapterName = adapterName;
		// Fills evManager, which getView needs as soon as the footer is drawn.
		RoboGuice.injectMembers(context, this);
	}

	@Override
	public void add(T object) {
		super.add(object);
		// Each added item re-arms the next load-more request.
		isLoadingMore.set(false);
	}

	private View createMoreView(ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(loadingViewResId, parent, false);
		// The holder is kept as the view tag so that a recycled footer view reuses it in
		// getHasMoreView.
		view.setTag(new LoadMoreFooterHolder(view, getAdapterName(), new AdapterRetryListener(this)));
		return view;
	}

	public String getAdapterName() {
		return adapterName;
	}

	@Override
	protected View getHasMoreView(View convertView, ViewGroup parent) {
		// A recycled view passed here must be a footer carrying a LoadMoreFooterHolder tag, or the
		// cast below fails.
		if (convertView == null) {
			convertView = createMoreView(parent);
		}

		LoadMoreFooterHolder holder = (LoadMoreFooterHolder) convertView.getTag();
		// Redraws always reflect the current flag, so the same view swaps between the error and
		// loading states.
		if (isLoadMoreFailed) {
			holder.errorView.setVisibility(View.VISIBLE);
			holder.loadingView.setVisibility(View.GONE);
		} else {
			holder.errorView.setVisibility(View.GONE);
			holder.loadingView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getHasMoreViewResourceId() {
		return loadingViewResId;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is type 1 and item rows are type 0, both within the two types reported below.
		return isHasMorePosition(position) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (isHasMorePosition(position)) {
			// getAndSet tests and sets in one step, so only the first footer draw after a reset
			// fires. For example, three redraws before the data arrives send one event.
			if (!isLoadingMore.getAndSet(true)) {
				evManager.fire(new LoadMoreEvent(adapterName));
			}
			ret = getHasMoreView(convertView, parent);
		} else {
			ret = super.getView(position, convertView, parent);
		}
		return ret;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void onLoadMoreFailed() {
		// The flag stays set until the retry button clears it, so every redraw until then shows
		// the error view.
		isLoadMoreFailed = true;
		notifyDataSetChanged();
	}

	public void onLoadMoreFinished(boolean hasMore) {
		// Auto-notify is switched off so that the single notifyDataSetChanged below does the
		// redraw after the flags are updated.
		setNotifyOnChange(false);
		setHasMore(hasMore);
		isLoadingMore.set(false);
		notifyDataSetChanged();
	}
}
