/*
 * Holds a user's Facebook connection state as flags plus an access token, with a field-by-field
 * copy and one sharing check. The static constants hold the values 0, 2, 4, 8 and 16 and are not
 * read by this class.
 */
package com.dorviro.ep.model;

/*
 * This class stores FB connect status.
 */
public class FbInfo {
  
	/*********** Static *******************/
  public static int FB_INFO_FIELD_ACCESS_TOKEN    =  0;
  public static int FB_INFO_FIELD_IS_CONNECTED    =  1 << 1; // 2
  public static int FB_INFO_FIELD_IS_VALID        =  1 << 2; // 4
  public static int FB_INFO_FIELD_HAS_PERM_ACTION =  1 << 3; // 8
  public static int FB_INFO_FIELD_HAS_PERM_STREAM =  1 << 4; // 16
  /*********** Instance *******************/	
	
  public boolean isValid;

  public boolean hasPermissionStream;
  
  public boolean hasPermissionAction;
  
  public String accessToken;
  
  // true if user still connected to facebook
  public boolean isConnectedToFb;
  
  
  /**
   * Copies all five instance fields into a new object; the token String is shared, which is fine
   * because strings are immutable.
   */
  public FbInfo deepCopy(){
    FbInfo copy = new FbInfo();
    copy.isValid = this.isValid;
    copy.hasPermissionStream = this.hasPermissionStream;
    copy.hasPermissionAction = this.hasPermissionAction;
    copy.accessToken = this.accessToken;
    copy.isConnectedToFb = this.isConnectedToFb;
    return copy;
  }


	
	public boolean isOkToShare(){
	  // Sharing needs all three of validity, action permission and a live connection; stream
	  // permission plays no part.
	  return this.isValid && this.hasPermissionAction && this.isConnectedToFb;
	}
	
	
}
