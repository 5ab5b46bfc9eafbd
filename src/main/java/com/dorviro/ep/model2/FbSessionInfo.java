/*
 * Holds session flags and an access token in public fields, and copies each of them one-to-one
 * into a new FbInfo every time toFbInfo is called.
 */
package com.dorviro.ep.model2;

import com.dorviro.ep.model.FbInfo;

public class FbSessionInfo {
	public boolean fbConnected2 = false, validAccessToken = false, actionsPermission = false, streamPermission = false;
	public String accessToken = null;
	
	public FbInfo toFbInfo(){
		FbInfo f = new FbInfo();
		f.isConnectedToFb = fbConnected2;
		f.isValid = validAccessToken;
		f.hasPermissionAction = actionsPermission;
		f.hasPermissionStream = streamPermission;
		f.accessToken = accessToken;
		return f;
	}
}
