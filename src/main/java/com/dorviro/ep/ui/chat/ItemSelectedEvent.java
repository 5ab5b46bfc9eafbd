/*
 * Event wrapping the feed item whose photo was tapped in a photo row.
 */
package com.dorviro.ep.ui.chat;

public class ItemSelectedEvent {
	
	FeedItem item;
	
	public ItemSelectedEvent(FeedItem item) {
		this.item = item;
	}

}
