/*
 * View holder for photo rows from other members. The constructor injects the event manager and
 * wires the avatar to a message event, the photo to an item-selected event and the row to hiding
 * the keyboard. bind fills the name and date, tags the views with the user id and the item, and
 * loads the avatar and the photo.
 */
package com.dorviro.ep.ui.chat;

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

class ProfileRowHolder implements RowHolder {

	@Inject
	EventManager evManager;
	
	ImageView avatarView;
	TextView nameView;
	TextView dateView;
	ImageView chatImageView;

	public ProfileRowHolder(View v) {
		RoboGuice.injectMembers(v.getContext(), this);
		this.avatarView = (ImageView) v.findViewById(R.id.row_iv);
		this.avatarView.setOnClickListener(new ProfileNameClickListener(this));
		this.nameView = (TextView) v.findViewById(R.id.row_name_tv);
		this.dateView = (TextView) v.findViewById(R.id.row_date_tv);
		this.chatImageView = (ImageView) v.findViewById(R.id.row_chat_iv);
		this.chatImageView.setOnClickListener(new ProfileDateClickListener(this));
		v.setOnClickListener(new ProfileRowClickListener(this));
	}
	

	@Override
	public void bind(FeedItem item, ImageLoader imageLoader) {
		PhotoChatItem photoChatItem = (PhotoChatItem) item;
		nameView.setText(photoChatItem.member.name);
		dateView.setTag(photoChatItem);
		dateView.setText(item.getDisplayDate());
		nameView.setTag(photoChatItem.member.userId);
		// Without an image loader neither image is requested, and the views keep whatever they
		// last showed.
		if(imageLoader != null) {
			imageLoader.loadImage(photoChatItem.photoUrl, avatarView,
					ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST,
					R.drawable.photo_icon_1);
			imageLoader.loadImage(photoChatItem.fileName, chatImageView, ImageVisibility.EP_GROUP,
					ImageType.BOARD_PHOTO_SINGLE, R.drawable.photo_icon_3);
		}
	}

	

}
