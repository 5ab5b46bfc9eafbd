/*
 * Lists a board's photos. Each PhotoItem's date, like and comment texts are set on a PhotoHolder,
 * and the thumbnail is requested from imageFetcher when one has been assigned. Items can be
 * removed by the feed they belong to.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;
import android.view.View;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.gateway.image.ImageVisibility;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ListAdapterBase;
import com.dorviro.util.view.AdapterViewHolder;

class PhotoAdapter extends ListAdapterBase {

	String feedId;
	ImageLoader imageFetcher;

	public PhotoAdapter(Context context) {
		super(context, "photo");
	}

	public PhotoHolder createHolder(View root, int position) {
		return new PhotoHolder(root);
	}

	public String getFeedId() {
		return feedId;
	}

	public void bindItem(PhotoHolder holder, PhotoItem item,
			int position) {
		holder.createDateView.setText(item.createdDateText);
		holder.likeView.setText(item.likedCountText);
		holder.commentView.setText(item.commentCountText);
		// Without an imageFetcher the thumbnail is not requested, so the row's image view keeps
		// whatever it showed before.
		if (imageFetcher!=null){
			imageFetcher.loadImage(item.photo.getFilename(), holder.thumbView,
					ImageVisibility.EP_GROUP, ImageType.BOARD_PHOTO_SINGLE);
		}
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	/**
	 * Removes only the first photo from the given feed and then stops; other photos of the same
	 * feed stay, and an unknown id changes nothing.
	 */
	public void removeByFeedId(String feedId) {
		for (int i=0;i<getItemCount();i++){
			PhotoItem item = (PhotoItem) getItem(i);
			if (item.photo.getFeedId().equals(feedId)) {
				remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
	}

	@Override
	public AdapterViewHolder createHolderFromView(View root,
			int position) {
		return createHolder(root, position);
	}

	@Override
	public int getHasMoreViewResourceId() {
		return R.layout.v_autoloading_loading;
	}

	@Override
	public int getViewResouceId(int position) {
		return R.layout.v_board_photo;
	}

	@Override
	public void setItemContent(AdapterViewHolder viewHolder,
			Object content, int position) {
		bindItem((PhotoHolder) viewHolder, (PhotoItem) content, position);
	}
}
