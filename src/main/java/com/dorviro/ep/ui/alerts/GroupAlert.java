/*
 * Holds one group's chat and board alert flags, plus its name and id, copied from a Group.
 */
package com.dorviro.ep.ui.alerts;

import com.dorviro.ep.model2.Group;

class GroupAlert
{
	boolean chatOn = false;
	boolean boardOn = false;
	String groupName;
	String id;

	GroupAlert(Group g)
	{
		groupName = g.getGroupName();
		id = g.getId();
		chatOn = g.isChatOn();
		boardOn = g.isBoardOn();
	}
	
	/**
	 * Chat and board both on gives allLabel, only chat gives chatLabel, only board gives
	 * boardLabel, and neither gives noneLabel.
	 */
	public String getLabel()
	{
		if (chatOn)
			return boardOn ? AlertSettingsFragment.allLabel : AlertSettingsFragment.chatLabel;
		return boardOn ? AlertSettingsFragment.boardLabel : AlertSettingsFragment.noneLabel;
	}
}
