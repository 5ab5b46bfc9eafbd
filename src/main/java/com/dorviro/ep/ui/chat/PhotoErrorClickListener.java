/*
 * When the error marker of an own photo row is tapped, fires a TargetEvent for the PhotoItem that
 * bind stored as the marker's tag.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.ui.event.TargetEvent;

class PhotoErrorClickListener implements View.OnClickListener {
	
	final PhotoRowHolder holder;
	
	PhotoErrorClickListener(PhotoRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.evManager.fire(new TargetEvent((PhotoItem)holder.errorView.getTag()));
		
	}

}
