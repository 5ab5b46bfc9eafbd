package com.dorviro.ep.ui.comment;

import android.view.View;
import android.widget.AdapterView;

import com.dorviro.ep.model.PhotoInfo;
import com.dorviro.ep.ui.event.ScreenEvent;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final BoardBackgroundFragment owner;

	GroupItemClickListener(BoardBackgroundFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BackgroundItem item = owner.adapter.getItem(position);
		// The preset is picked by its server file name and its "background_NN" key.
		PhotoInfo photo = new PhotoInfo(item.name, item.getBackgroundKey());
		owner.evManager.fire(new ScreenEvent(photo, false, BoardBackgroundFragment.class));
	}

}
