/*
 * View holder for the current user's photo rows. The constructor injects the event manager and
 * wires three click targets: the error marker fires a TargetEvent, the photo fires an
 * item-selected event, and the row hides the keyboard. bind reflects the item's pending and
 * flagged states and chooses which file to load.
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

class PhotoRowHolder implements RowHolder {

	@Inject
	EventManager evManager;
	
	ImageView photoView;  
	TextView dateView;
	View loadingView;
	View errorView;
	
	public PhotoRowHolder(View v) {
		RoboGuice.injectMembers(v.getContext(), this);
		this.dateView = (TextView) v.findViewById(R.id.row_date_tv);
		this.photoView = (ImageView) v.findViewById(R.id.row_iv);
		this.loadingView = v.findViewById(R.id.row_loading_v);
		this.errorView = v.findViewById(R.id.row_error_v);
		
		this.errorView.setOnClickListener(new PhotoErrorClickListener(this));
		this.photoView.setOnClickListener(new PhotoClickListener(this));
		v.setOnClickListener(new RowContainerClickListener(this));
		
	}

	@Override
	public void bind(final FeedItem item, ImageLoader imageLoader) {
		dateView.setText(item.getDisplayDate());

		PhotoItem photoItem = (PhotoItem)item;
		
		loadingView.setVisibility(photoItem.pending ? View.VISIBLE : View.GONE);
		errorView.setVisibility(photoItem.flagged ? View.VISIBLE : View.GONE);
		// Both tags point at the item so the click listeners act on the row's current item after
		// recycling.
		errorView.setTag(photoItem);
		dateView.setTag(photoItem);
		
		// Example: after replaceFile, previousFileName is a.jpg and fileName is b.jpg, so a.jpg
		// loads with static visibility; items that are neither uploading nor replaced load
		// fileName with group visibility.
		if(photoItem.uploading || photoItem.previousFileName != null){
			// Keep showing the previous file when there is one
			String fileName = photoItem.previousFileName != null ? photoItem.previousFileName
					: photoItem.fileName;
			
			photoView.setTag(fileName);
			if(imageLoader!= null) {
				imageLoader.loadImage(fileName, photoView, 
					ImageVisibility.EP_STATIC, ImageType.BOARD_PHOTO_SINGLE, R.drawable.photo_icon_3);
			}
		} else {
			if(imageLoader != null)
				imageLoader.loadImage(photoItem.fileName, photoView, ImageVisibility.EP_GROUP,
					ImageType.BOARD_PHOTO_SINGLE, R.drawable.photo_icon_3);
		}
	}
}
