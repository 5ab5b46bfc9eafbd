/*
 * Caches the views of one group row, injects the event manager that its click listener fires on,
 * and fills the row from a GroupCover. bindGroup sets the text, the new-state icons and the member
 * count, stores the Group in the name view's tag for click handling, and picks the cover image
 * source.
 */
package com.dorviro.ep.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.view.ImageViewHolder;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

class GroupRowHolder implements ImageViewHolder {
	
	/**
	 * Injected in the constructor from the row's context and used by GroupRowClickListener to fire
	 * TabEvents.
	 */
	@Inject
	EventManager evManager;
	
	final TextView nameView;
	final ImageView coverView;
	final ImageView groupNewIcon;
	final ImageView boardNewIcon;
	final ImageView chatNewIcon;
	final ImageView memberCountIcon;
	final TextView memberCountView;
	
	GroupRowHolder(View rowView) {
		super();
		// Injection runs before the listeners are attached, so evManager is set before any click
		// can reach it.
		RoboGuice.injectMembers(rowView.getContext(), this);
		this.nameView = (TextView) rowView.findViewById(R.id.row_tv);
		this.coverView = (ImageView) rowView.findViewById(R.id.row_iv);
		this.groupNewIcon = (ImageView) rowView.findViewById(R.id.group_new_iv);
		this.boardNewIcon = (ImageView) rowView.findViewById(R.id.board_new_iv);
		this.chatNewIcon = (ImageView) rowView.findViewById(R.id.chat_new_iv);
		this.memberCountIcon = (ImageView) rowView.findViewById(R.id.member_count_iv);
		this.memberCountView = (TextView) rowView.findViewById(R.id.member_count_tv);
		
		// One listener serves the five clickable views and tells them apart by identity; the
		// group-new icon gets no listener.
		GroupRowClickListener clickListener = new GroupRowClickListener(this);
		this.nameView.setOnClickListener(clickListener);
		this.coverView.setOnClickListener(clickListener);
		this.boardNewIcon.setOnClickListener(clickListener);
		this.chatNewIcon.setOnClickListener(clickListener);
		this.memberCountIcon.setOnClickListener(clickListener);
	}
	
	public void bindGroup(GroupCover group, ImageLoader imageLoader) {
		this.nameView.setText(group.group.getGroupName());
		// GONE rather than INVISIBLE, so the icon takes no row space when the group is not new.
		this.groupNewIcon.setVisibility(group.group.isNewGroup() ? View.VISIBLE : View.GONE);
		// Board and chat icons stay visible and show new content through their selected state.
		this.boardNewIcon.setSelected(group.group.isHasNewBoardItem());
		this.chatNewIcon.setSelected(group.group.isHasNewChat());
		this.memberCountView.setText(group.memberCountText);
		// The tag is the only link from a click back to its group, so it must be refreshed on
		// every bind because rows are reused.
		this.nameView.setTag(group.group);

		// A public cover URL wins over the group-scoped photo. When both are blank the cover view
		// shows the blank drawable.
		if (!CommonUtil.isBlank(group.group.getCoverPhotoUrl())) {
			imageLoader.loadImage(group.group.getCoverPhotoUrl(),
					this.coverView,
					ImageVisibility.EP_PUBLIC,
					ImageType.GROUP_COVER,
					R.drawable.blank);
		} else if (!CommonUtil.isBlank(group.group.getCoverPhoto())) {
			imageLoader.loadImage(group.group.getCoverPhoto(),
					this.coverView,
					ImageVisibility.EP_GROUP,
					ImageType.GROUP_COVER,
					R.drawable.blank);
		} else {
			// With no URL, the loader is still called, so a reused row leaves no earlier group's
			// cover behind.
			imageLoader.loadImage(null, this.coverView, ImageVisibility.EP_PUBLIC,
					ImageType.GROUP_COVER, R.drawable.blank);
		}
	}

	@Override
	public ImageView getImageView() {
		return this.coverView;
	}

}
