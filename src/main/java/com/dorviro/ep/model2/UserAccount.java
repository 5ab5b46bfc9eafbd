/*
 * Account data for an update. It adds email, password, host and has-password fields and Facebook
 * connection flags to AccountInfo. getFbInfo turns those flags into a new FbInfo.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.model.AccountInfo;
import com.dorviro.ep.model.FbInfo;

import java.io.Serializable;

// update user's account info
public class UserAccount extends AccountInfo implements Serializable {
	
	public String accessToken;

	/**
	 * Only getFbInfo reads this, as isConnectedToFb.
	 */
	public boolean fbConnected2 = false;
	public boolean validAccesssToken = false;
	public boolean actionsPermission = false;
	
	private String password;
	private String email;
	
	private boolean hasPassword;
	
	private boolean isHost;
	

	public String getEmail() {
		return email;
	}
	
	public FbInfo getFbInfo() {
		// Unlike FacebookConnResult.getFbInfo, this copies neither the access token nor the stream
		// permission, so those stay at FbInfo's defaults.
		FbInfo info = new FbInfo();
		info.isConnectedToFb = this.fbConnected2;
		info.isValid = this.validAccesssToken;
		info.hasPermissionAction = this.actionsPermission;
		
		return info;
	}
	
	public String getPassword() {
		return password;
	}

	public boolean isHasPassword() {
		return hasPassword;
	}

	public boolean isHost() {
		return isHost;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}

	public void setHasPassword(boolean hasPassword) {
		this.hasPassword = hasPassword;
	}

	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	private static final long serialVersionUID = -8974427612635974332L;

}
