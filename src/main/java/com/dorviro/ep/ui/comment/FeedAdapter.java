/*
 * Base list adapter for a group's board feed. For each row it chooses between notice, birthday and
 * regular layouts and holders, plus a trailing loading row. Rows are bound by handing each
 * FeedItem and the shared imageFetcher to the holder's bindFeed. Notice rows get a click listener
 * that calls the subclass's onNoticeClicked.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.ep.model.ListAdapterBase;
import com.dorviro.util.view.AdapterViewHolder;

abstract class FeedAdapter extends ListAdapterBase {

	ImageLoader imageFetcher;
	private String groupId;

	/**
	 * One listener instance is shared by every notice row.
	 */
	View.OnClickListener itemClickListener = new NoticeClickListener2(this);

	public FeedAdapter(Context context) {
		super(context, "feed", R.layout.v_autoloading_loading);
	}

	/**
	 * Dispatches on the same view type as getItemViewType; types 0 and 1 both fall through to the
	 * plain FeedViewHolder.
	 */
	public FeedViewHolder createHolder(View root, int position) {
		FeedViewHolder holder;
		switch (getItemViewType(position)) {
		case __VT_NOTICE:
			holder = new NoticeHolder(root);
			break;
		case __VT_Birth:
			holder = new BirthdayFeedViewHolder(root);
			break;
		default:
			holder = new FeedViewHolder(root);
		}
		return holder;
	}

	public String getGroupId() {
		return groupId;
	}

	public void bindItem(FeedViewHolder holder, FeedItem item, int position) {
		holder.bindFeed(item, imageFetcher);
	}

	protected abstract void onNoticeClicked(String feedId);

	/**
	 * Removes only the first item whose feed id matches, then stops; an unknown id leaves the list
	 * unchanged.
	 */
	public void removeFeed(String feedId) {
		for (int i = 0; i < getItemCount(); i++) {
			FeedItem item = (FeedItem) getItem(i);
			if (item.feed.getId().equals(feedId)) {
				remove(item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


	/**
	 * View types are 0 for the has-more row, 1 for a regular feed, 2 for a notice and 3 for a
	 * birthday; getViewTypeCount must stay at least 4 to cover them.
	 */
	private static final int __VT_NOTICE = 2;
	private static final int __VT_Birth = 3;

	@Override
	public AdapterViewHolder createHolderFromView(View root, int position) {
		return createHolder(root, position);
	}

	@Override
	public int getHasMoreViewResourceId() {
		return R.layout.v_autoloading_loading;
	}

	/**
	 * Notice is checked before birthday, so a feed flagged as both gets the notice type.
	 */
	@Override
	public int getItemViewType(int position) {
		return isHasMorePosition(position) ? 0 :
                ((FeedItem) getItem(position)).feed.isNotice() ? __VT_NOTICE
				: ((FeedItem) getItem(position)).feed.isBirth()?__VT_Birth: 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows other than notices have their listener cleared and clickability turned off, so only
		// notice rows respond to taps.
		View view = super.getView(position, convertView, parent);
		if (getItemViewType(position) == __VT_NOTICE){
			view.setOnClickListener(itemClickListener);
		}else {
			view.setOnClickListener(null);
			view.setClickable(false);
		}
		return view;
	}

	/**
	 * Uses the same notice-before-birthday order as getItemViewType, so the layout matches the
	 * holder created for that type.
	 */
	@Override
	public int getViewResouceId(int position) {
		return ((FeedItem) getItem(position)).feed.isNotice() ? R.layout.v_board_feed_item_notice
				: ((FeedItem) getItem(position)).feed.isBirth()? R.layout.v_board_feed_item_birth
				: R.layout.v_board_feed_item;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public void setItemContent(AdapterViewHolder viewHolder, Object content,
			int position) {
		bindItem((FeedViewHolder) viewHolder, (FeedItem) content, position);
	}

}
