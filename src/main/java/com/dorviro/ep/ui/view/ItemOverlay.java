/*
 * Map overlay backed by a list of OverlayItems, with each marker anchored at its bottom centre.
 * populate() is called after construction and after every change, so that the base ItemizedOverlay
 * reads size() and createItem(i) from the list again.
 */
package com.dorviro.ep.ui.view;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class ItemOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemOverlay(Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
		populate();
	}

	public void clearItems() {
		items.clear();
		populate();
	}

	public void addItem(OverlayItem item) {
		items.add(item);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
