/*
 * Wraps a SimpleMember with display options for one member row: whether its photo is a Facebook
 * image, whether the sub-text is hidden, and an optional sub-text. Equality and hash code depend
 * only on the wrapped member, so two items with different flags or sub-info count as equal.
 */
package com.dorviro.ep.model;

import com.dorviro.ep.model2.SimpleMember;

import java.io.Serializable;

public class BaseListItem implements Serializable {
	private boolean	hideSubView	= false;
	private boolean	isFbImage;
	private SimpleMember	item;
	private String	subInfo;

	public BaseListItem(SimpleMember item_, boolean isFbImage_, boolean hideSubView_) {
		item = item_;
		isFbImage = isFbImage_;
		hideSubView = hideSubView_;
	}

	/**
	 * Leaves hideSubView false and subInfo null, so the row shows an empty sub-text.
	 */
	public BaseListItem(SimpleMember item_, boolean isFbImage_) {
		item = item_;
		isFbImage = isFbImage_;
	}

	/**
	 * hideSubView stays false, so this sub-text is always shown.
	 */
	public BaseListItem(SimpleMember item_, boolean isFbImage_, String subInfo_) {
		item = item_;
		isFbImage = isFbImage_;
		subInfo = subInfo_;
	}

	public BaseListItem(SimpleMember item_) {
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

		// Only the member is compared, which is what lets list removal find an item from its
		// member alone.
		if (item != null ? !item.equals(that.item) : that.item != null) {
			return false;
		}

		return true;
	}

	public SimpleMember getItem() {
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
