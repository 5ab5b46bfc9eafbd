/*
 * Handles taps in the cover preset list: it reads the tapped preset item from the fragment's
 * adapter and fires a PhotoPickedEvent on the fragment's event manager, carrying the item's url
 * and key, with CoverPresetFragment as the event's source class.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;

import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.ui.event.PhotoPickedEvent;

class CoverPresetClickListener implements AdapterView.OnItemClickListener {

	final CoverPresetFragment fragment;

	CoverPresetClickListener(CoverPresetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CoverPresetItem item = (CoverPresetItem) fragment.adapter
				.getItem(position);
		fragment.evManager.fire(new PhotoPickedEvent(new PhotoInfo(item.url,
				item.getKey()), false, CoverPresetFragment.class));
	}
}
