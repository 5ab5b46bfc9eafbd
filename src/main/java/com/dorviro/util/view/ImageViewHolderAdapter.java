/*
 * Adds per-row asynchronous image loading to the paging adapter. After the base getView binds a
 * row, the holder's ImageView is tagged with the item's key, and the item's BitmapTarget loads the
 * bitmap, reporting to an ImageLoadCallback through the given Handler. While delayLoading is set,
 * rows get only the placeholder. When it is cleared, notifyDataSetChanged rebinds the visible rows
 * so that their images load.
 */
package com.dorviro.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorviro.util.AnimationIds;
import com.dorviro.util.image.BitmapTarget;

public abstract class ImageViewHolderAdapter<T, H extends ImageViewHolder> extends PagingArrayAdapter<T, H> {
	protected static final String LOG_TAG = "ImageViewHolderAdapter";

	private Handler handler = null;
	private Drawable defaultDrawable = null;
	protected Animation fadeInAnimation;
	private boolean delayLoading = false;

	public ImageViewHolderAdapter(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		this.fadeInAnimation = AnimationUtils.loadAnimation(getContext(), AnimationIds.lv_image_fadein);

		int resId = getPlaceholderImageResourceId();
		// Resource ids are positive, so a value of 0 or less leaves defaultDrawable null, and
		// views then have their image cleared instead of showing a placeholder.
		if (resId > 0) {
			defaultDrawable = getContext().getResources().getDrawable(resId);
		}
	}
	
	/** 子类应直接实现此方法，返回从list item中得到的BitmapHolder
	 * @param item
	 * @return if returned null, the placeholder image is shown
	 */
	public abstract BitmapTarget getImageHolderFromItem(T item);
	
	protected int getMaxPhotoSize() {
		return 300;
	}
	
	/**
	 * 获取BitmapDrawable第一次Load时，默认使用的图片资源ID
	 * 如果不提供（返回值不大于0），则清空image view的图片
	 * @return
	 */
	public abstract int getPlaceholderImageResourceId();

	/**
	 * !!!Invoke super.getView at the end of subclass overrided getView method to load image
	 */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		view = super.getView(index, view, parent);
		// The footer row carries no ImageViewHolder tag, so image loading is skipped for it.
		if (!isHasMorePosition(index)) {
			H holder = (H) view.getTag();

			loadTargetImage(holder.getImageView(), getItem(index));
		}

		return view;
	}

	// ---------------------------------------------------------------------------------------------
	// Image Load, not fling
	// ---------------------------------------------------------------------------------------------

	/** 子类应实现此方法，返回从list item中得到的BitmapHolderKey。如果返回null，则使用defaultImageDrawable
	 * 刷新
	 *
	 * 为了优化性能，这里采用方法，判断view的tag如果和返回的key一致，，不必重新请求
	 * @param item
	 */
	public abstract String getKeyFromItem(T item);
	
	private void loadTargetImage(ImageView view, T item) {
		if (view == null) {
			return;
		}
		final String key = getKeyFromItem(item);
		if (key == null) {
			view.setTag(null);
			if (defaultDrawable != null) {
				view.setImageDrawable(defaultDrawable);
			} else {
				view.setImageResource(0);
			}
		} else {
			// The reference comparison with defaultDrawable lets a view still showing the
			// placeholder, after a delayed or failed load, be retried even though its key is
			// unchanged.
			if (key.equals(view.getTag()) && view.getDrawable() != defaultDrawable) {
				// key未改变，且view显示的不是默认图片，不必重新请求
				return;
			}
			// The tag is set before loading starts so that ImageLoadCallback can reject results
			// that arrive for an older key.
			view.setTag(key);
			
			// The tag already holds the new key here, but the drawable is the placeholder, so the
			// check above will not skip this row on the next bind.
			if (delayLoading) {
				view.setImageDrawable(defaultDrawable);
			} else {
				final BitmapTarget holder = getImageHolderFromItem(item);
				// An item with no usable target gets the placeholder; its key stays in the tag,
				// and the placeholder check lets a later bind try again.
				if (holder == null || !holder.isImageValidForDownload() || holder.isInvalidTarget()) {
					if (defaultDrawable != null) {
						view.setImageDrawable(defaultDrawable);
					} else {
						view.setImageResource(0);
					}
					return;
				}
				final int maxPhotoSize = getMaxPhotoSize();
	
				holder.loadBitmapDrawable(getContext(), handler,
					new ImageLoadCallback(defaultDrawable, view, key),
					maxPhotoSize);
			}
		}
	}
	
	public void setDelayLoading(boolean delayLoading) {
		// Only the change from delayed to immediate refreshes the list, as when a fling ends;
		// repeated false calls while scrolling cause no extra refresh.
		if (this.delayLoading && !delayLoading) {
			notifyDataSetChanged();
		}
		this.delayLoading = delayLoading;
	}
	
	public void setStopLoadingOnFlingListner(ListView listView) {
		listView.setOnScrollListener(new StopLoadingScrollListener(this));
	}
}
