package com.dorviro.ep.model;

import com.dorviro.ep.data.dto.Member;

import java.io.Serializable;

/**
 * A member wrapped for display. Equality and hash use only the member, so two items for the same
 * member with different flags or subInfo are equal, for remove too.
 */
public class BaseListItem implements Serializable {
	private boolean	hideSubView	= false;
	private boolean	isFbImage;
	private Member	item;
	private String	subInfo;

	public BaseListItem(Member item_, boolean isFbImage_, boolean hideSubView_) {
		item = item_;
		isFbImage = isFbImage_;
		hideSubView = hideSubView_;
	}

	/**
	 * hideSubView is false and subInfo null.
	 */
	public BaseListItem(Member item_, boolean isFbImage_) {
		item = item_;
		isFbImage = isFbImage_;
	}

	/**
	 * The sub view is shown with subInfo.
	 */
	public BaseListItem(Member item_, boolean isFbImage_, String subInfo_) {
		item = item_;
		isFbImage = isFbImage_;
		subInfo = subInfo_;
	}

	public BaseListItem(Member item_) {
		this(item_, false);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		BaseListItem that = (BaseListItem) o;

		if (item != null ? !item.equals(that.item) : that.item != null) {
			return false;
		}

		return true;
	}

	public Member getItem() {
		return item;
	}

	public String getSubInfo() {
		return subInfo;
	}

	@Override
	public int hashCode() {
		return item != null ? item.hashCode() : 0;
	}

	public boolean isFbImage() {
		return isFbImage;
	}

	public boolean isHideSubView() {
		return hideSubView;
	}
}
