/*
 * View holder for the current user's text rows. The constructor injects the event manager, makes
 * links in the text tappable, and wires the error marker to fire a TargetEvent, a long press to
 * copy and row taps to hide the keyboard. bind shows the text with shout styling, the date, and
 * the error marker while the item is flagged.
 */
package com.dorviro.ep.ui.chat;

import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

class TextRowHolder implements RowHolder {
	
	@Inject
	EventManager evManager;
	
	TextView chatView;
	TextView dateView;
	View errorView;
	
	public TextRowHolder(View v) {
		RoboGuice.injectMembers(v.getContext(), this);
		this.chatView = (TextView) v.findViewById(R.id.row_chat_tv);
		chatView.setLinksClickable(true);
		chatView.setMovementMethod(LinkMovementMethod.getInstance());
		this.dateView = (TextView) v.findViewById(R.id.row_date_tv);
		this.errorView = v.findViewById(R.id.row_error_v);
		this.errorView.setOnClickListener(new TextErrorClickListener(this));
		this.chatView.setOnLongClickListener(new TextLongClickListener(this));
		v.setOnClickListener(new TextRowClickListener(this));
	}

	@Override
	public void bind(final FeedItem item, ImageLoader imageLoader) {
		TextItem textItem = (TextItem)item;
		
		chatView.setText(textItem.text);
		// Size and style are reset on every bind, 24sp bold for shouts and 16sp normal otherwise,
		// so recycled rows never carry the last item's look.
		chatView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textItem.shout ? 24
				: 16);
		chatView.setTypeface(null, textItem.shout ? Typeface.BOLD
				: Typeface.NORMAL);
		dateView.setText(item.getDisplayDate());
		errorView.setVisibility(textItem.flagged ? View.VISIBLE : View.GONE);
		errorView.setTag(textItem);
		
	}

}
