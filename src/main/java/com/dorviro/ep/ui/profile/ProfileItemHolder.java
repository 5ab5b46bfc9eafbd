package com.dorviro.ep.ui.profile;

import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.util.view.AdapterViewHolder;

/**
 * The Interface ProfileItemHolder.
 * 
 * @param <T> the generic type
 */
interface ProfileItemHolder<T extends ProfileListItem> extends AdapterViewHolder
{
	
	/**
	 * Bind.
	 * 
	 * @param item the item
	 * @param imageLoader the image loader
	 */
	public void bind(T item, ImageLoader imageLoader);
}
