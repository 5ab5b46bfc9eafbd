package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.ImageView;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;
import com.dorviro.util.view.AdapterViewHolder;

/**
 * The Class PhotoViewHolder.
 */
class PhotoViewHolder implements AdapterViewHolder
{

	/** The photo view. */
	ImageView photoView;

	/**
	 * Instantiates a new photo view holder.
	 * 
	 * @param v the v
	 */
	public PhotoViewHolder(View v)
	{
		// The row layout must contain row_iv.
		photoView = (ImageView) v.findViewById(R.id.row_iv);
	}

	/**
	 * Bind.
	 * 
	 * @param imageLoader the image loader
	 * @param item the item
	 */
	public void bind(ImageLoader imageLoader, PhotoItem item)
	{
		// With no loader nothing is loaded, and a recycled view keeps its previous image.
		if (imageLoader != null)
			imageLoader.loadImage(item.photoUrl, photoView, ImageVisibility.EP_PUBLIC, ImageType.PROFILE_GALLERY);
	}
}
