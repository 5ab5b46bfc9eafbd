/*
 * Adapter for the friends list. It inflates every row from one layout, binds it through
 * FriendViewHolder and then starts a profile photo load for that row. FriendsFragment sets
 * imageFetcher to null in onPause and restores it in onResume, so rows built while it is null get
 * no photo load.
 */
package com.dorviro.ep.ui.friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model.BaseMemberHolder;
import com.dorviro.ep.model.ImageType;

public class FriendsAdapter extends BaseMemberAdapter {

	ImageLoader imageFetcher;

	public FriendsAdapter(Context context, ImageLoader imageFetcher) {
		super(context, false);
		this.imageFetcher = imageFetcher;
	}


	@Override
	public BaseMemberHolder createHolderFromView(View row, int position) {
		return new FriendViewHolder(row);
	}
	@Override
	public int getViewResouceId(int position) {
		return R.layout.v_friends_list_item;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		if (imageFetcher != null) {
			// Relies on the base adapter storing the FriendViewHolder as the row's tag. A row from
			// another holder type would make this cast fail.
			FriendViewHolder holder = (FriendViewHolder) v.getTag();

			imageFetcher.loadImage(getItem(position).getItem().getPhotoUrl(),
					holder.getProfileIv(), ImageVisibility.EP_PUBLIC,
					ImageType.PROFILE_LIST, R.drawable.photo_icon_1);
		}
		return v;
	}
}
