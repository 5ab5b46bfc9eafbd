/*
 * Row view holder contract: bind fills a row from one feed item.
 */
package com.dorviro.ep.ui.chat;

import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.util.view.AdapterViewHolder;

interface RowHolder extends AdapterViewHolder{

	void bind(FeedItem item, ImageLoader imageLoader);

}
