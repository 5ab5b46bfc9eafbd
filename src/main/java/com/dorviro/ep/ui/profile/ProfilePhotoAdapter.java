package com.dorviro.ep.ui.profile;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.ListAdapterBase;
import com.dorviro.util.view.AdapterViewHolder;

/**
 * The Class ProfilePhotoAdapter.
 */
class ProfilePhotoAdapter extends ListAdapterBase
{

	/** The loader. */
	ImageLoader loader;

	/** The status text. */
	String       statusText;

	/**
	 * 
	 * Creates a new ProfilePhotoAdapter instance.
	 * 
	 * @param context the context
	 */
	public ProfilePhotoAdapter(Context context) 
	{
		// The string is passed unchanged to the base adapter.
		super(context, "gallery");
	}

	/**
	 * Creates the holder for a photo row.
	 */
	public PhotoViewHolder createHolder(View view, int position)
	{
		return new PhotoViewHolder(view);
	}

	/**
	 * Binds the photo item to its holder.
	 */
	public void bindItem(PhotoViewHolder holder, PhotoItem item, int position)
	{
		// The loader may be null, and the holder then skips image loading.
		holder.bind(loader, item);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#clear()
	 */
	@Override
	public void clear()
	{
		super.clear();
		// statusText is reset together with the items.
		statusText   = null;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#createHolderFromView(android.view.View, int)
	 */
	@Override
	public AdapterViewHolder createHolderFromView(View convertView, int position)
	{
		// Every item row is a photo row, so the position plays no part in choosing the holder.
		return createHolder(convertView, position);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#getHasMoreViewResourceId()
	 */
	@Override
	public int getHasMoreViewResourceId()
	{
		return R.layout.v_autoloading_loading;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#getViewResouceId(int)
	 */
	@Override
	public int getViewResouceId(int position)
	{
		// One layout serves all item rows. The loading footer has its own layout.
		return R.layout.v_profile_photo;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.model.ListAdapterBase#setItemContent(com.dorviro.util.view.AdapterViewHolder, java.lang.Object, int)
	 */
	@Override
	public void setItemContent(AdapterViewHolder holder, Object item,
	        int position)
	{
		// Items must be PhotoItem. Anything else throws ClassCastException here.
		bindItem((PhotoViewHolder) holder, (PhotoItem)item, position);
	}

}
