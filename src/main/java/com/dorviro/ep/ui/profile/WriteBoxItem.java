package com.dorviro.ep.ui.profile;

/**
 * The Class WriteBoxItem.
 */
class WriteBoxItem extends ProfileListItem
{

	/** The status id. */
	String statusId;

	/**
	 * Instantiates a new write box item.
	 * 
	 * @param statusId the status id
	 */
	public WriteBoxItem(String statusId)
	{
		this.statusId = statusId;
	}
	
	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#setSelected(boolean)
	 */
	@Override
	public void setSelected(boolean selected)
	{}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#getType()
	 */
	@Override
	public ProfileItemType getType()
	{
		return ProfileItemType.WRITE_BOX;
	}

	/* (non-Javadoc)
	 * @see com.dorviro.ep.ui.profile.ProfileListItem#isSelected()
	 */
	@Override
	public boolean isSelected()
	{
		// Always selected, so clearSelections never stops at the write box. setSelected does
		// nothing for the same reason.
		return true;
	}
}
