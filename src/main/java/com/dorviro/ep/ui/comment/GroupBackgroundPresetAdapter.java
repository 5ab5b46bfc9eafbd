/*
 * Supplies the per-item settings for a list of preset group backgrounds: row layout, placeholder,
 * maximum photo size, and each item's image target and key. ImageViewHolderAdapter does the
 * binding and image loading.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.util.image.BitmapTarget;
import com.dorviro.util.view.ImageViewHolderAdapter;

class GroupBackgroundPresetAdapter extends ImageViewHolderAdapter<BackgroundItem, ImageRowHolder>{

	public GroupBackgroundPresetAdapter(Context context) {
		super(context, EpisodeApplication.getMainHandler());
	}

	@Override
	protected int getMaxPhotoSize() {
		// Size limit of 300 handed to the base class for loading preset images.
		return 300;
	}

	@Override
	public ImageRowHolder createHolderFromView(View convertView, int position) {
		return new ImageRowHolder(convertView);
	}

	/**
	 * Left empty because rows show only the image, which the base class binds through
	 * getImageHolderFromItem.
	 */
	@Override
	public void setItemContent(ImageRowHolder holder, BackgroundItem item, int position){
	}

	@Override
	public BitmapTarget getImageHolderFromItem(BackgroundItem item) {
		return item.background;
	}

	/**
	 * Items with the same name produce the same key.
	 */
	@Override
	public String getKeyFromItem(BackgroundItem item) {
		return item.name;
	}

	/**
	 * Returns 0, so no resource is supplied for a "has more" row.
	 */
	@Override
	public int getHasMoreViewResourceId() {
		return 0;
	}

	@Override
	public int getPlaceholderImageResourceId() {
		return R.drawable.image_default_back;
	}

	@Override
	public int getViewResouceId(int position) {
		return R.layout.v_group_background_preset_item;
	}

}
