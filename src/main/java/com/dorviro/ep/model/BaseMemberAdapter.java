/*
 * Paged member list adapter that keeps a second, unfiltered copy of every item so the member
 * filter can rebuild the visible rows from it. The public add, remove and clear change both the
 * shown list and originalItems. The package-private addInFilter and clearInFilter touch only the
 * shown list, which is how MemberFilter swaps in search results without losing the full set. Rows
 * are bound by BaseMemberHolder with the image loader given to setImageFetcher.
 */
package com.dorviro.ep.model;

import android.content.Context;
import android.view.View;
import android.widget.Filter;

import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.ImageLoader;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.view.PagingArrayAdapter;

import java.util.ArrayList;

public class BaseMemberAdapter extends PagingArrayAdapter<BaseListItem, BaseMemberHolder> {
	/**
	 * Full item set that MemberFilter reads. Filtering never changes it; only add, remove and
	 * clear do.
	 */
	ArrayList<BaseListItem>				originalItems	= new ArrayList<BaseListItem>();

	Filter																memberFilter;

	/**
	 * 이미지 다운로드 객체
	 */
	ImageLoader																	imageFetcher;

	public BaseMemberAdapter(Context context, boolean isContactMember) {
		super(context);
		memberFilter = new MemberFilter(this, isContactMember);
	}

	/**
	 * Used only by the filter, so originalItems is left untouched.
	 */
	final void addInFilter(BaseListItem object) {
		super.add(object);
	}

	final void clearInFilter() {
		super.clear();
	}

	@Override
	public void add(BaseListItem object) {
		super.add(object);
		originalItems.add(object);
	}

	@Override
	public void clear() {
		super.clear();
		originalItems.clear();
	}

	@Override
	public BaseMemberHolder createHolderFromView(View convertedView, int viewType) {
		return new BaseMemberHolder(convertedView);
	}

	@Override
	public Filter getFilter() {
		return memberFilter;
	}

	@Override
	public int getHasMoreViewResourceId() {
		return -1;
	}

	@Override
	public int getViewResouceId(int viewType) {
		return R.layout.v_simple_member_item;
	}

	@Override
	public void remove(BaseListItem object) {
		super.remove(object);
		originalItems.remove(object);
	}

	public void removeByUserId(String userId) {
		// A blank or null id does nothing.
		if (!CommonUtil.isBlank(userId)) {
			BaseListItem member = null;
			// Searches the full list, so a member hidden by the current filter is still found.
			// Each scanned item must have a non-null member and user id, or equals throws.
			for (BaseListItem baseListItem : originalItems) {
				if (baseListItem.getItem().getUserId().equals(userId)) {
					member = baseListItem;
					break;
				}
			}
			if (member != null) {
				// Goes through the overridden remove, so the item leaves both the shown list and
				// originalItems.
				remove(member);
			}
		}
	}

	/**
	 * @param imageFetcher the imageFetcher to set
	 */
	public void setImageFetcher(ImageLoader imageFetcher) {
		this.imageFetcher = imageFetcher;
	}

	@Override
	public void setItemContent(BaseMemberHolder holder, BaseListItem item, int position) {
		// If no fetcher has been set, the holder leaves the photo view untouched.
		holder.apply(item, imageFetcher);
	}

}
