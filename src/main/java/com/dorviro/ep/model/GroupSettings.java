/*
 * Group settings as decoded from the read_group_setting reply; the three flags default to false.
 */
package com.dorviro.ep.model;

import com.dorviro.ep.model2.SimpleMember;

import java.util.ArrayList;

public class GroupSettings {

	public String coverPhoto;
	public String boardBg;
	public String groupName;
	public String coverPhotoUrl; 
	public String boardBgUrl;

	public int memberCount;
	public boolean anyoneAddMembers = false;
	public ArrayList<SimpleMember> members;
	public boolean chatOn = false;
	public boolean boardOn = false;

}
