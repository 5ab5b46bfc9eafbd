package com.dorviro.ep.ui.profile;

/**
 * The Class ProfileListItem.
 */
abstract class ProfileListItem
{

	/**
	 * Sets the selected.
	 * 
	 * @param b the new selected
	 */
	public abstract void setSelected(boolean b);

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public abstract ProfileItemType getType();

	/**
	 * Checks if is selected.
	 * 
	 * @return true, if is selected
	 */
	public abstract boolean isSelected();

}
