package com.dorviro.ep.ui.profile;

/**
 * The Enum ProfileItemType.
 */
enum ProfileItemType
{
	/** The status. */
	STATUS, 
 /** The cmt. */
 CMT, 
 /** The write box. */
 WRITE_BOX;
}
