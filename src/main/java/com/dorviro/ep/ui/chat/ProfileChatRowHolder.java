/*
 * View holder for text rows from other members. The constructor injects the event manager and
 * wires the avatar to open a message to the sender, a long press on the text to copy it, and row
 * taps to hide the keyboard. bind fills the name, date and message, tags the name view with the
 * user id and loads the avatar.
 */
package com.dorviro.ep.ui.chat;

import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

class ProfileChatRowHolder implements RowHolder {
	
	@Inject
	EventManager evManager;
	
	ImageView avatarView;
	TextView nameView;
	TextView dateView;
	TextView chatView;

	public ProfileChatRowHolder(View v) {
		RoboGuice.injectMembers(v.getContext(), this);
		this.avatarView = (ImageView) v.findViewById(R.id.row_iv);
		this.avatarView.setOnClickListener(new ProfileChatNameClickListener(this));
		this.nameView = (TextView) v.findViewById(R.id.row_name_tv);
		this.dateView = (TextView) v.findViewById(R.id.row_date_tv);
		this.chatView = (TextView) v.findViewById(R.id.row_chat_tv);
		// LinkMovementMethod lets links in the linkified message be tapped inside the TextView.
		this.chatView.setLinksClickable(true);
		this.chatView.setMovementMethod(LinkMovementMethod.getInstance());
		this.chatView.setOnLongClickListener(new ProfileChatLongClickListener(this));
		v.setOnClickListener(new ProfileChatRowClickListener(this));
	}
	
	@Override
	public void bind(FeedItem item, ImageLoader imageLoader) {
		TextChatItem chatItem = (TextChatItem) item;
		
		nameView.setText(chatItem.getMember().name);
		dateView.setText(item.getDisplayDate());
		chatView.setText(chatItem.message);
		nameView.setTag(chatItem.getMember().userId);
		// Shouts render at 24sp bold and ordinary chat at 16sp normal; both are set on every bind
		// because recycled rows keep the previous style.
		chatView.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatItem.isShout ? 24 : 16);
		chatView.setTypeface(null, chatItem.isShout ? Typeface.BOLD : Typeface.NORMAL);

		if(imageLoader != null) {
			imageLoader.loadImage(chatItem.photoUrl, avatarView,
					ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST,
					R.drawable.photo_icon_1);
		}
	}

	

}
