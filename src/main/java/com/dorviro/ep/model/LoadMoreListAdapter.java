/*
 * Same load-more footer protocol as ListAdapterBase, but built on ImageViewHolderAdapter with the
 * app's main handler. Drawing the footer fires one LoadMoreEvent with the adapter's name until
 * add() or onLoadMoreFinished re-arms it. onLoadMoreFailed swaps the footer to an error view,
 * whose retry button uses DatasetRetryListener to clear the failure and fire again. Here the
 * footer uses view type VIEW_TYPE_MORE (0) and item rows use type 1.
 */
package com.dorviro.ep.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.util.view.ImageViewHolder;
import com.dorviro.util.view.ImageViewHolderAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * {@link LoadMoreEvent} 발생 가능한 리스트뷰 어댑터
 *
 * @param <T> 리스트 항목
 * @param <H> 아이템 홀더
 */
public abstract class LoadMoreListAdapter<T, H extends ImageViewHolder> extends ImageViewHolderAdapter<T, H> {
	public static final int	VIEW_TYPE_MORE	= 0;

	@Inject
	EventManager						evManager;

	/**
	 * Set by the first footer draw and reset by add() or onLoadMoreFinished; it stops repeated
	 * draws from firing duplicate events.
	 */
	private AtomicBoolean		isLoadingMore		= new AtomicBoolean(false);
	/**
	 * Package-private so DatasetRetryListener can reset it.
	 */
	boolean									isLoadMoreFailed	= false;

	private final int				loadingViewResId;
	final String						adapterName;

	public LoadMoreListAdapter(Context context, String adapterName) {
		this(context, adapterName, R.layout.v_autoloading_loading);
	}

	public LoadMoreListAdapter(Context context, String adapterName, int layoutResourceId_) {
		super(context, EpisodeApplication.getMainHandler());
		this.loadingViewResId = layoutResourceId_;
		this.adapterName = adapterName;
		// Injection fills evManager, which must be set before the footer row is drawn.
		RoboGuice.injectMembers(context, this);
	}

	@Override
	public void add(T object) {
		super.add(object);
		// Adding an item ends the current request, so the next footer draw may fire again.
		isLoadingMore.set(false);
	}

	private View createMoreView(ViewGroup parent) {
		View view = LayoutInflater.from(getContext()).inflate(loadingViewResId, parent, false);
		// The footer holder is stored as the tag so getHasMoreView can restyle recycled footers
		// without looking views up again.
		view.setTag(new LoadMoreFooterHolder(view, getAdapterName(), new DatasetRetryListener(this)));
		return view;
	}

	public String getAdapterName() {
		return adapterName;
	}

	@Override
	protected View getHasMoreView(View convertView, ViewGroup parent) {
		// Only a footer view with a LoadMoreFooterHolder tag may arrive here; an item row would
		// fail the cast.
		if (convertView == null) {
			convertView = createMoreView(parent);
		}

		LoadMoreFooterHolder holder = (LoadMoreFooterHolder) convertView.getTag();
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
		// Both values lie in 0..1, the range allowed by the count of 2 below.
		return isHasMorePosition(position) ? VIEW_TYPE_MORE : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		if (isHasMorePosition(position)) {
			// Only the first footer draw after a reset fires. For example, a footer redrawn three
			// times while waiting sends one event.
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
		isLoadMoreFailed = true;
		// The redraw shows the error view on the footer until retry clears the flag.
		notifyDataSetChanged();
	}

	public void onLoadMoreFinished(boolean hasMore) {
		// Auto-notify is turned off so that setHasMore does not trigger a redraw; the one notify
		// call at the end covers all the changes.
		setNotifyOnChange(false);
		setHasMore(hasMore);
		isLoadingMore.set(false);
		notifyDataSetChanged();
	}
}
