/*
 * Caches the views of one member row and fills them from a BaseListItem: the name, an optional
 * sub-text, and a profile photo loaded either as a Facebook image or as a public image. The row's
 * user id is stored as the name view's tag. ProfileClickListener reads that tag, together with the
 * name text, when the photo is tapped. apply must therefore run before a click can report the
 * right member.
 */
package com.dorviro.ep.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.model2.SimpleMember;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.util.view.AdapterViewHolder;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class BaseMemberHolder implements AdapterViewHolder {
	@Inject
	EventManager	evManager;

	protected View				convertView;
	public TextView				nameTv;

	protected TextView	subTextTv;
	protected ImageView	profileIv;

	public BaseMemberHolder(View convertedView) {
		// Fields marked @Inject are filled from the row view's context before the child views are
		// looked up.
		RoboGuice.injectMembers(convertedView.getContext(), this);
		this.profileIv = (ImageView) convertedView.findViewById(R.id.row_iv);
		this.nameTv = (TextView) convertedView.findViewById(R.id.row_tv);
		this.subTextTv = (TextView) convertedView.findViewById(R.id.row_sub_tv);

		convertView = convertedView;
	}

	public void apply(BaseListItem baseItem, ImageLoader imageFetcher) {
		SimpleMember item = baseItem.getItem();
		nameTv.setText(item.getName());
		// Layouts without row_sub_tv give null here, so the sub-text step is skipped.
		if (subTextTv != null) {
			if (baseItem.isHideSubView()) {
				subTextTv.setVisibility(View.GONE);
			} else {
				String subInfo = baseItem.getSubInfo();
				// Visibility is reset on every call because a recycled row may have been hidden
				// for an earlier item.
				subTextTv.setVisibility(View.VISIBLE);
				subTextTv.setText(subInfo);
			}
		}

		// Read back by ProfileClickListener when the photo is clicked.
		nameTv.setTag(item.getUserId());

		// With no loader or no photo view, the image is not changed.
		if (imageFetcher != null && profileIv != null) {
			if (baseItem.isFbImage()) {
				imageFetcher.loadImage(item.getPhotoUrl(), profileIv, ImageVisibility.FB, ImageType.PROFILE_LIST_FB,
						R.drawable.photo_icon_1);
			} else {
				imageFetcher.loadImage(item.getPhotoUrl(), profileIv, ImageVisibility.EP_PUBLIC, ImageType.PROFILE_LIST,
						R.drawable.photo_icon_1);
			}
		}
	}

	public ImageView getProfileIv() {
		return profileIv;
	}

	public void setProfileIvClickEventListener(EventManager evManager_) {
		ProfileClickListener listener = new ProfileClickListener(this, evManager_);
		// When the layout has no photo view, the listener is created but never attached.
		if (profileIv != null) {
			profileIv.setOnClickListener(listener);
		}
	}
}
