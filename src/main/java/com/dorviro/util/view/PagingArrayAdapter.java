/*
 * ArrayAdapter base that binds rows through view holders and can append one "has more" footer row.
 * getView either returns the footer, whose clicks reach onHasMoreClicked with the stored
 * lastIndex, or inflates an item layout, keeps a holder in the view's tag and calls setItemContent
 * on every bind. The footer counts as one extra position and one extra view type, and it is
 * disabled for selection. requestInvalidate merges bursts of invalidation requests into one
 * delayed call.
 */
package com.dorviro.util.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ViewSwitcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Utility class for building on {@link android.widget.ArrayAdapter}.
 *
 * <p>用于分页：hasMore为true时，在列表末尾增加一个"has more" view，点击时调用
 * {@link #onHasMoreClicked(ViewSwitcher, String)}。
 *
 * @see AdapterViewHolder
 */
public abstract class PagingArrayAdapter<T, H extends AdapterViewHolder> extends ArrayAdapter<T> {
	/**
	 * True while an InvalidateRunnable is posted and not yet run; compareAndSet lets only the
	 * first request in a burst post one.
	 */
	final AtomicBoolean isInvalidating = new AtomicBoolean(false);
	/**
	 * Paging cursor that the footer's click listener passes to onHasMoreClicked.
	 */
	String lastIndex = null;
	protected boolean hasMore;
	private LayoutInflater inflater;

	public PagingArrayAdapter(Context context) {
		// A resource id of -1 is passed because getView inflates the layouts itself.
		super(context, -1);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/** if has more item, add one for the has more view */
	@Override
	public int getCount() {
		// For example, 10 items with hasMore give 11 positions, and position 10 is the footer.
		return hasMore ? super.getCount() + 1 : super.getCount();
	}

	public abstract int getHasMoreViewResourceId();

	/** 返回不包含hasMoreView的条目数 */
	public int getItemCount() {
		return super.getCount();
	}

	/** has more位置返回最后一种类型，即getViewTypeCount()-1 */
	@Override
	public int getItemViewType(int position) {
		// getViewTypeCount adds one type, so the footer's type differs from every item type and a
		// footer view is never handed back for an item row.
		return isHasMorePosition(position) ? getViewTypeCount() - 1 : super.getItemViewType(position);
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (isHasMorePosition(index)) {
			view = getHasMoreView(view, parent);
		} else {
			H holder;
			if (view == null) {
				// attachToRoot is false because the list adds the view itself; initView runs only
				// for newly inflated views.
				view = inflater.inflate(getViewResouceId(index), parent, false);

				initView(view, index);
			}

			// A recycled view keeps its holder in its tag, so createHolderFromView runs once for
			// each inflated view.
			if (view.getTag() != null) {
				holder = (H) view.getTag();
			} else {
				holder = createHolderFromView(view, index);

				view.setTag(holder);
			}

			setItemContent(holder, getItem(index), index);
		}

		return view;
	}


	// ---------------------------------------------------------------------------------------------
	// Abstracts
	// ---------------------------------------------------------------------------------------------
	/** 子类在绑定View后，需在此填充holder-binded view数据和Model相关的数据，包括绑定的image view
	 * @param holder
	 * @param item
	 * @param index
	 */
	public abstract void setItemContent(H holder, T item, int index);
	/***********************
	 * Returns the layout resource ID for the views held by this adapter.
	 * @param position
	 * @return The layout resource ID.
	 */
	public abstract int getViewResouceId(int position);

	/** 返回新创建的View的data-holder的对象实例
	 * @param v list item view inflated
	 */
	public abstract H createHolderFromView(View v, int position);
	/**
	 * 子类有可以重载此方法，对层次较深的对象实例化，并将其实例引用绑定对UI元素，有时也可以放在createHolderFromView方法中
	 */
	protected void initView(View v, int position) {
	}

	// ----------------------------------------------------------------------------------------------
	// Re-loader
	// ----------------------------------------------------------------------------------------------
	@Override
	public boolean isEnabled(int position) {
		return !isHasMorePosition(position);
	}

	public boolean isHasMorePosition(int position) {
		// Relies on getCount including the footer: with 10 items and hasMore, only position 10
		// matches.
		return hasMore && position == getCount() - 1;
	}

	public void onHasMoreClicked(final ViewSwitcher container, final String lastIndex) {
	}

	public void requestInvalidate(Handler handler) {
		// While one InvalidateRunnable is pending, further calls do nothing, so all requests
		// within the 1000 ms delay lead to a single invalidation.
		if (isInvalidating.compareAndSet(false, true)) {
			handler.postDelayed(new InvalidateRunnable(this), 1000L);
		}
	}

	public void setHasMore(String hasMore) {
		// Boolean.valueOf ignores case, so "TRUE" counts as true; null or any other text gives
		// false.
		this.hasMore = hasMore != null && Boolean.valueOf(hasMore);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setLastIndex(String lastIndex) {
		this.lastIndex = lastIndex;
	}

	public String getLastIndex() {
		return lastIndex;
	}

	/*********************************
	 * Returns the "has more" view, inflating it if needed.
	 */
	protected View getHasMoreView(View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(getHasMoreViewResourceId(), parent, false);

			// The listener is attached only at inflation, and a recycled footer keeps it.
			view.setOnClickListener(new HasMoreClickListener(this));
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}
}
