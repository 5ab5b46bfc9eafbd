package com.dorviro.ep.model2;

/**
 * Inherits the FbSessionInfo fields; the public flags below are read directly.
 */
public class AppConfig extends FbSessionInfo {

	public boolean phoneConnected;
	public boolean needAppUpdate;
	
	//TRUE if location check is needed
	public boolean checkLocationOn;

	public String name;
	
	public Promotion promotion;
}
