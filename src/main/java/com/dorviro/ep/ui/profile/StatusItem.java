package com.dorviro.ep.ui.profile;

import com.dorviro.ep.gateway.AppSession;
import com.dorviro.util.CommonUtil;

/**
 * The Class StatusItem.
 */
class StatusItem extends ProfileListItem
{

	/** The status id. */
	String statusId;

	/** The selected. */
	boolean selected;

	/** The text. */
	CharSequence text;

	/** The date. */
	String date;

	/** The birthday. */
	boolean birthday;

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	@Override
	public ProfileItemType getType()
	{
		return ProfileItemType.STATUS;
	}

	/**
	 * Instantiates a new status item.
	 * 
	 * @param statusId the status id
	 * @param text the text
	 * @param createDate the create date
	 * @param birthday the birthday
	 * @param selected the selected
	 */
	public StatusItem(String statusId, String text, String createDate, boolean birthday, boolean selected)
	{
		this.statusId = statusId;
		// Formatted once here with the newline date format for display in the title view.
		this.date = AppSession.formatTimestamp(createDate, AppSession.dateNewlineFormat);
		this.birthday = birthday;
		this.selected = selected;
		// Linkified once, so binding a row does not redo it.
		this.text = CommonUtil.linkify(text);
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#isSelected()
	 */
	@Override
	@SuppressWarnings("javadoc")
	public boolean isSelected()
	{
		return selected;
	}
}
