/*
 * Friend list result that also carries the inherited session fields and a remaining invite count
 * that defaults to 0.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.model.FbInfo;

import java.io.Serializable;
import java.util.List;

public class PhoneFriends extends FbSessionInfo implements Serializable {
	private static final long serialVersionUID = -4803214985826074504L;
	public List<SimpleMember> friends;
	public int remainInviteNum = 0;
	
	@Override
	public FbInfo toFbInfo(){
		FbInfo f = super.toFbInfo();
		// Always reports connected, whatever fbConnected2 holds.
		f.isConnectedToFb = true;
		return f;
	}
	@Override
	public String toString() {
		return "PhoneFriends [friends=" + friends + "]";
	}
}
