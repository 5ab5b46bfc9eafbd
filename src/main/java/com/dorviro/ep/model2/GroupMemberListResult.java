/*
 * Serializable result holding a member list and a public anyoneAddMembers flag that defaults to
 * false. getMembers returns the stored list, which may be null.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;
import java.util.List;

public class GroupMemberListResult implements Serializable{
	private static final long serialVersionUID = 8852364703795113024L;
	private List<SimpleMember> members;
	public boolean anyoneAddMembers = false;
	
	public List<SimpleMember> getMembers() {
		return members;
	}

	@Override
	public String toString() {
		return "GroupMemberListResult [members=" + members + "]";
	}
}
