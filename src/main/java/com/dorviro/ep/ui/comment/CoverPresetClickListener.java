/*
 * Turns a tap on a preset row into a ScreenEvent carrying a PhotoInfo built from the preset's URL
 * and cover key. The event is fired through the owning fragment's event manager, with
 * CoverPhotoFragment.class as the source.
 */
package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;

import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.ui.event.ScreenEvent;

class CoverPresetClickListener implements AdapterView.OnItemClickListener {

	final CoverPhotoFragment owner;

	CoverPresetClickListener(CoverPhotoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CoverPreset item = (CoverPreset) owner.adapter.getItem(position);
		PhotoInfo photo = new PhotoInfo(item.photoUrl, item.getCoverKey());
		
		owner.evManager.fire(new ScreenEvent(photo, false, CoverPhotoFragment.class));
	}

}
