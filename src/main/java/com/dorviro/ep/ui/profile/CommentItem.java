package com.dorviro.ep.ui.profile;

import com.dorviro.ep.model2.CommentInfo;
import com.dorviro.util.CommonUtil;

/**
 * The Class CommentItem.
 */
class CommentItem extends ProfileListItem
{

	/** The status id. */
	String statusId;

	/** The comment. */
	CommentInfo status;

	/** The selected. */
	boolean selected;

	/** The text. */
	CharSequence text;

	/** The photo url. */
	String photoUrl;

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * status must be non-null. Its photo URL is read and its text linkified once here, so
	 * rebinding a recycled row does not repeat that work.
	 */
	public CommentItem(String statusId, CommentInfo status, boolean selected)
	{
		this.statusId = statusId;
		this.status = status;
		this.selected = selected;
		this.photoUrl = status.getPhotoUrl();
		this.text = CommonUtil.linkify(status.getText());
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#getType()
	 */
	@Override
	public ProfileItemType getType()
	{
		return ProfileItemType.CMT;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#isSelected()
	 */
	@Override
	public boolean isSelected()
	{
		return selected;
	}
}
