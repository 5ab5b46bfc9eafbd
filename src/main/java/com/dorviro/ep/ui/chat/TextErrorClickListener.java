/*
 * Tapping the error marker of an own text row fires a TargetEvent for the TextItem that bind
 * stored as the marker's tag.
 */
package com.dorviro.ep.ui.chat;

import android.view.View;

import com.dorviro.ep.ui.event.TargetEvent;

class TextErrorClickListener implements View.OnClickListener {
	
	final TextRowHolder holder;
	
	TextErrorClickListener(TextRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.evManager.fire(new TargetEvent((TextItem)holder.errorView.getTag()));
		
	}

}
