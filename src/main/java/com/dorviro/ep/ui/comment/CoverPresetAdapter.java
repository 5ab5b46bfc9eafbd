/*
 * Adapts CoverPreset items to image-only rows for the base image adapter. The Object-typed
 * overrides cast to CoverPreset and forward to the typed helpers, which supply each row's holder,
 * cache key and image target.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.util.image.BitmapTarget;
import com.dorviro.util.view.AdapterViewHolder;
import com.dorviro.util.view.ImageViewHolderAdapter;

class CoverPresetAdapter extends ImageViewHolderAdapter {


	public CoverPresetAdapter(Context context) {
		super(context, EpisodeApplication.getMainHandler());
	}

	public CoverPresetHolder createHolder(View root, int position) {
		return new CoverPresetHolder(root);
	}

	/**
	 * The URL is the item key, so two presets with the same URL share a key.
	 */
	public String getItemKey(CoverPreset item) {
		return item.photoUrl;
	}


	/**
	 * Sets nothing; each row shows only its image, whose target is supplied through
	 * getImageHolderFromItem.
	 */
	public void bindItem(CoverPresetHolder holder, CoverPreset item,
			int position) {
	}


	public BitmapTarget getImageHolder(CoverPreset item) {
		return item.coverPhoto;
	}

	@Override
	public AdapterViewHolder createHolderFromView(View root,
			int position) {
		return createHolder(root, position);
	}

	/**
	 * Returns 0 rather than a layout id, unlike the feed and photo adapters, which return the
	 * autoloading row.
	 */
	@Override
	public int getHasMoreViewResourceId() {
		return 0;
	}

	@Override
	public BitmapTarget getImageHolderFromItem(Object item) {
		return getImageHolder((CoverPreset) item);
	}

	@Override
	public String getKeyFromItem(Object item) {
		return getItemKey((CoverPreset) item);
	}

	/**
	 * Caps loaded images at 1200 for the base class's image loading.
	 */
	@Override
	protected int getMaxPhotoSize() {
		return 1200;
	}

	@Override
	public int getPlaceholderImageResourceId() {
		return R.drawable.blank;
	}

	@Override
	public int getViewResouceId(int position) {
		return R.layout.v_cover_preset_item;
	}

	@Override
	public void setItemContent(AdapterViewHolder viewHolder,
			Object content, int position) {
		bindItem((CoverPresetHolder) viewHolder, (CoverPreset) content, position);
	}

}
